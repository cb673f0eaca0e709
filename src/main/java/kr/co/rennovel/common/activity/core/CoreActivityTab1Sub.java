/*
 * Builds a search-result list screen over a local SQLite file. onCreate reads the launch extras,
 * stops with an alert if the database file is missing, then wires an IndexedListAdapter, a
 * SearchViewSub and an IndexView and fires the first search. The first two characters of tableCode
 * give startIndex and endIndex. These pick this screen's homeButtonYN flag and drive the search
 * view's configuration and the index bar's visibility. The button key from the search settings
 * sets the static AppConfig.suffix, which the suffixed lookups below read, so it is set first.
 * refreshTitle later reads upperName, homeButtonYn and tableCode as onCreate left them.
 */
package kr.co.rennovel.common.activity.core;

import app.background.ActionDispatcher;
import app.basket.CallbackHolder;
import app.basket.ItemClickHandler;
import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.security.BaseActivity;
import app.dialog.AlertDialogBuilder;
import app.lecture.ui.IndexedListAdapter;
import kr.co.rennovel.common.view.SearchCategory;
import app.util.AppUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchViewSub;
import kr.co.rennovel.lib.view.IndexView;

public class CoreActivityTab1Sub extends BaseActivity {
	
	public ArrayList items;
	
	public String upperName;
	public String code;
	public String tableCode;
	public String selectParam;
	
	public IndexedListAdapter adapter;
	public ListView listView;
	
	public SearchCategory searchMode;
	
	public SearchViewSub searchView;
	public IndexView indexView;
	public CallbackHolder database;
	
	/**
	 * startIndex comes from the first character of tableCode and selects one character of
	 * homeButtonYN. endIndex is the second character plus one and goes to the search view and the
	 * index visibility rule.
	 */
	public int startIndex;
	public int endIndex;
	
	public CoreActivityTab1Sub self;
	
	public RequestLoadingView loadingView;
	
	public ActionDispatcher dataLoader;
	
	/**
	 * Stays "N" when the setting is missing or too short, and when the database is absent, which
	 * keeps the home button hidden in refreshTitle.
	 */
	public String homeButtonYn = "N";
	
	/**
	 * Read once, when the activity object is constructed, before onCreate runs.
	 */
	public final String searchJsp = AppConfig.settings.getText("searchJSP");

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with it
		// already in place.
		setContentView(R.layout.main_core_sub);
		super.onCreate(savedInstanceState);
		self = this;
		
		HeaderView headerView = (HeaderView) this.findViewById(2131165309);
		
		// The launching intent must carry extras, since getExtras() returning null would throw on
		// this line.
		code = getIntent().getExtras().getString("CODE");
		upperName = getIntent().getExtras().getString("upperName");
		tableCode = getIntent().getExtras().getString("tableCode");
		selectParam = getIntent().getExtras().getString("selectParam");
		
		searchMode = (SearchCategory) getIntent().getExtras().get("searchMode");
		
		searchMode.name();
		int modeCode = searchMode.code;
		
		// When no selectParam is passed, the CODE value doubles as the selection parameter.
		if (selectParam == null)
		{
			selectParam = code;
		}
		
		final String dbname = getFilesDir().getAbsolutePath() + "/sqlite.db"; 

		// without the local database the screen cannot be built
		if (!new File(dbname).exists() ) {
			// After the alert the method returns before any list or search wiring, so adapter,
			// listView and searchView stay null on this path. The dialog's callback is an
			// ActionHandler bound to this activity.
			AlertDialogBuilder dialog = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
			dialog.show();
			dialog.callback = new ActionHandler(18, this);
			return;
		}
		
		getApplicationContext();
		// Opened only after the file check above has passed.
		database = new CallbackHolder(dbname);
		dataLoader = new ActionDispatcher(16, this.getApplicationContext());
		
		adapter = new IndexedListAdapter(self);
		
		listView = (ListView) findViewById(R.id.lvwResultList);
		listView.setSelector(AppUtil.getSelector());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		searchView = (SearchViewSub) findViewById(R.id.Search);
		
		loadingView = (RequestLoadingView) findViewById(R.id.loadingView);
		loadingView.showStep(0);
		
		indexView = (IndexView)findViewById(R.id.indexView); 
		
		// tableCode needs at least two characters. For example, if AppUtil.toInt turns "1" and "3"
		// into 1 and 3, tableCode "13" gives startIndex 1 and endIndex 4.
		startIndex = AppUtil.toInt(tableCode.substring(0, 1));
		endIndex =  AppUtil.toInt(tableCode.substring(1, 2)) + 1;
		
		final SettingsHandler settings = AppConfig.searchConfig;
		String keyVal = settings.getText("buttonKey");

		// An empty or missing buttonKey leaves AppConfig.suffix as it was. Otherwise its first
		// character becomes the suffix, so a key starting with "A" gives "_A". Because the suffix
		// is static, every later reader shares it.
		if (keyVal != null && !"".equals(keyVal)) {
			AppConfig.suffix = "_" + keyVal.substring(0, 1);
		}

		try {
			// Takes the single character at startIndex of the suffixed homeButtonYN string, so
			// "NYN" with startIndex 1 gives "Y". A null setting or a string that is too short
			// throws, and the catch falls back to "N".
			homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.suffix).substring(startIndex, startIndex + 1);
		} catch (Exception e) {
			homeButtonYn = "N";
		}

		final String searchSeq = settings.getTextWithSuffix("searchSeq", AppConfig.suffix);
		searchView.applyFinderConfig(searchSeq, AppConfig.suffix, searchMode.code, endIndex);

		searchView.setSearchActionListener(new SettingsHandler(16, this));
		indexView.setVisibility(AppUtil.visibilityFor(searchMode.code, endIndex, AppConfig.suffix));
		indexView.setOnIndexTouchListener(new ClickDispatcher(19, this));
		
		// Runs last, so the first search starts only after the finder config, both listeners and
		// the index visibility are set.
		searchView.submitSearch();
	}
	
	/**
	 * Field initializers run at construction, so this listener already exists when onCreate hands
	 * it to the list view, even though it is declared below onCreate.
	 */
	public final ItemClickHandler itemClickListener = new ItemClickHandler(4, this);

	@Override
	public final void refreshTitle() {
		HeaderView header = (HeaderView) this.findViewById(2131165309);
		// A non-empty upperName is shown at size 16. A null or empty one falls back to the
		// title_core text.
		if (upperName != null && !"".equals(upperName)) {
			header.setTitleWithSize(upperName, true, false, 16.0F);
		} else {
			header.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
		}
		if ("Y".equals(homeButtonYn)) {
			// This test is endIndex > 0 recomputed from tableCode. It is reached only when
			// homeButtonYn is "Y", and homeButtonYn stays "N" on the missing-database path.
			if (AppUtil.toInt(tableCode.substring(1, 2)) + 1 > 0) {
				header.prepareHomeButton(0).setVisibility(View.VISIBLE);
			}
		}
	}

}
