/*
 * Runs the first core tab, a searchable indexed list plus a WebView bridge, on top of a SQLite
 * file in the app's files directory. onCreate first uses "TIMETABLE_SEARCH" to decide whether the
 * header's timetable icon is shown. It then stops early with an alert if the database file is
 * missing. Otherwise it builds the database holder, dispatcher, list adapter, WebView, search
 * view, loading view and index strip, and ends by submitting a search. onDataLoaded hides the
 * search keyboard.
 */
package kr.co.rennovel.common.activity.core;

import app.background.ActionDispatcher;
import app.security.AppConfig;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.basket.CallbackHolder;
import app.basket.ItemClickHandler;
import app.basket.ReadyCallback;
import app.basket.WebViewSetup;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.corefeature.WebBridgeTab1;
import app.dialog.AlertDialogBuilder;
import app.lecture.ui.IndexedListAdapter;
import app.util.AppUtil;
import app.ui.KeyboardDismissable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.lib.view.IndexView;

// 탭메뉴 중 첫번째인 조회 메뉴가 대하여 구현된 Activity
public class CoreActivityTab1 extends BaseActivity implements KeyboardDismissable {

    public WebView webView;
	public CallbackHolder database;
	public IndexedListAdapter listAdapter;
	public ListView listView;
	public RequestLoadingView loadingView;
    public ArrayList items;
    public SearchView searchView;
    public IndexView indexView;
    public ActionDispatcher helper;

    public int selectedPosition;
    public CoreActivityTab1 activity;
    public String homeButtonYn = "N";
	public HeaderView headerView;
    
    /**
     * The click handler is created when the object is constructed, before onCreate, and is
     * attached to the list later in onCreate.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(3, this);

    @Override
	public final void onDataLoaded() {
        // searchView is assigned only on the full onCreate path, after the database file check.
        this.searchView.hideKeyboard();
	}

    // Activity 가 최초 생성되었을경우 호출.
    // 화면을 구성하고 기본적으로 초기화 되는 메소드 .
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_tab_search);
    	
        super.onCreate(savedInstanceState);
        this.activity = this;
        
        this.headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        // 환경설정의 시간표 조회 값이 B 또는 S이면 헤더뷰의 시간표 아이콘을 설정하고 그렇지 않으면 아이콘을 설정하지 않는다.
        String timetable = "X";
        
        try {
            // Only the first character counts; for example, "BX" gives "B". An empty or null
            // setting throws here and falls back to "X".
            timetable = AppConfig.settings.getText("TIMETABLE_SEARCH").substring(0, 1);
        } catch(Exception e) {
            timetable = "X";
        }
        
        // Only "B" or "S" reaches the else branch, which shows the timetable icon and passes the
        // letter to the header; other values leave the icon as the layout sets it.
        if (!"B".equals(timetable) && !"S".equals(timetable)) {}
        else {
        	this.headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
        	this.headerView.setBeldenixGbn(timetable);
        }
    	
    	String dbPath = getFilesDir().getAbsolutePath() + "/sqlite.db";
    	// 초기 데이터셋 DB가 없을경우(= 처음 구동, 따라서 기본적인 설정이 되지 않았을 경우)
    	if (!(new File(dbPath)).exists()) {
    		// 다이얼로그를 띄우고 설정으로 이동한다.
    		AlertDialogBuilder builder = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
    		builder.show();
    		// The callback is assigned after show(), and the return below skips all remaining
    		// setup, so the list, WebView, search and index fields stay null on this path.
    		builder.callback = new SettingsHandler(15, this);
    		return;
    	}
    	
    	// 이 activity에서 사용할 DB 핸들러와 Dialog 핸들러를 미리만들어둔다.
    	getApplicationContext();
    	this.database = new CallbackHolder(dbPath);
    	this.helper = new ActionDispatcher(16, getApplicationContext());
    	this.listAdapter = new IndexedListAdapter(this.activity);

        this.webView = (WebView) findViewById(R.id.wv_tab_search);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach WebBridgeTab1 under the name "swit"; this depends on JavaScript being
        // enabled on the line above.
        this.webView.addJavascriptInterface(new WebBridgeTab1(this), "swit");
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        WebViewSetup.setChromeClient(webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));

        this.listView = (ListView)findViewById(R.id.lv_search_main);
        this.listView.setSelector(AppUtil.getSelector());
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        
        this.searchView = (SearchView) findViewById(R.id.sv_search_main);
        // 검색 적용
        // 검색 키 설정
        String key = AppConfig.searchConfig.getText("buttonKey");
        // Only the first character of buttonKey is used; for example, "ABC" sets the static
        // AppConfig.suffix to "_A". A null or empty key leaves the suffix at whatever value it
        // already holds.
        if (key != null && !"".equals(key))
        	AppConfig.suffix = "_" + key.substring(0, 1);
        
        View retryView = findViewById(R.id.rl_retry_main);
        View termsView = findViewById(R.id.rl_terms);
        // This must run after the suffix is set above, because both arguments depend on it.
        this.searchView.applySearchConfig(AppConfig.searchConfig.getTextWithSuffix("searchSeq", AppConfig.suffix), AppConfig.suffix);
        this.searchView.setSearchActionListener(new ReadyCallback(this, retryView, termsView, 4));
        
        this.loadingView = (RequestLoadingView)findViewById(R.id.lv_loading_progress);
        // The loading view starts at step 0 before the first search is submitted.
        this.loadingView.showStep(0);
        
        IndexView alphaTable = (IndexView) findViewById(R.id.iv_alpha_table);
        alphaTable.setOnIndexTouchListener(new ClickDispatcher(16, this));

        // indexView and alphaTable refer to the same view.
        this.indexView = alphaTable;
        
        // The search is submitted last, once the adapter, listeners and loading view are all in
        // place.
        this.searchView.submitSearch();
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            this.webView.destroy();
        }

        super.onDestroy();
    }

	@Override
	public final void refreshTitle() {
		final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
		
		headerView.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
	}
}
