/*
 * Basket search tab that needs a local sqlite.db in the app's files directory; if the file is
 * missing, an alert is shown and setup stops. Otherwise it opens the database holder, a loader, a
 * list with an indexed adapter, a WebView bridged as "swit", and a search view configured from
 * AppConfig.searchConfig, then starts a search at once. Child activities report back through
 * onActivityResult, which posts the outcome to the WebView as a CallbackRunnable.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;

import app.basket.CallbackHolder;
import app.basket.CallbackRunnable;
import app.basket.ItemClickHandler;
import app.basket.JsBridge;
import app.basket.ReadyCallback;
import app.basket.WebViewSetup;

import app.ui.KeyboardDismissable;

import app.background.ActionDispatcher;

import app.lecture.ui.IndexedListAdapter;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;

import app.dialog.AlertDialogBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.lib.view.IndexView;

public class BasketActivityTab1 extends BaseActivity implements KeyboardDismissable {

	public BasketActivityTab1 self;

	public WebView webView;

	public HeaderView headerView;

	public SearchView searchView;
	public ListView listView;
	public RequestLoadingView loadingView;
	public IndexedListAdapter adapter;
    public IndexView indexView;

	public ArrayList items;
	public int pageIndex;
	
	public ActionDispatcher loader;
	public CallbackHolder database;

    /**
     * Built at construction with code 0, so it exists before onCreate attaches it to the list.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(0, this);
        
    public String homeButtonYn = "N";
    
	@Override
	public final void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Switches on resultCode, not reqCode: only resultCode 1 is handled, and any other value
		// is ignored.
		switch (resultCode) {
		case 1:
			// The result extra is converted to an int. A value of 200 posts CallbackRunnable mode
			// 0 and any other value posts mode 1; post runs it later on the WebView's UI thread
			// queue.
			int pCode = AppUtil.toInt(data.getStringExtra("result"));

			if (pCode == 200) {
				webView.post(new CallbackRunnable(this, 0)); 
            } else {
				webView.post(new CallbackRunnable(this, 1)); 				
            }
			
			break;

		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.basket_tab1);
		
		super.onCreate(savedInstanceState);

		self = this;
		
		headerView = (HeaderView) findViewById(R.id.headerBox);
		
		// The default "X" keeps the timetable hidden if the setting cannot be read.
		String tt = "X";
		
		try {
			// Only the first character counts; for example, "S..." gives "S". A null or empty
			// setting throws, and the catch keeps "X".
			tt = AppConfig.settings.getText("TIMETABLE_BASKET").substring(0,1);
	    } catch (Exception e) {}			
		
		// Only B or S enables the timetable button, and the same letter is passed to the header.
		if ( "B".equals(tt) || "S".equals(tt) ) {				
			// 수강 시간표 활성화
	    	headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
	    	
	    	headerView.setBeldenixGbn(tt);			
	    }				

        String databasePath = getFilesDir().getAbsolutePath() + "/sqlite.db";
        File dbFile = new File(databasePath);
        // With no database, the alert's ClickDispatcher (code 4) takes over, and the return leaves
        // webView, adapter and searchView null. The null check on webView in onDestroy covers this
        // path.
        if (!dbFile.exists()) {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
            dialog.show();
            dialog.callback = new ClickDispatcher(4, this);
            return;
        }

        getApplicationContext();
        database = new CallbackHolder(databasePath);
        Context ctx = getApplicationContext();
	    loader = new ActionDispatcher(16, ctx);
        
		adapter = new IndexedListAdapter(self);
		
		webView = (WebView) findViewById(R.id.basketContainer);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.addJavascriptInterface(new JsBridge(this), "swit");

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		WebViewSetup.setChromeClient(webView);
		
		webView.setWebViewClient(new HybridWebViewClient(this,this));
		
		listView = (ListView) findViewById(R.id.mainListView);
		listView.setSelector(AppUtil.getSelector());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		 		
		searchView = (SearchView) findViewById(R.id.searchView);
		
		SettingsHandler aconfig = AppConfig.searchConfig;		
        
        // When set, buttonKey must have at least two characters, because its second character
        // becomes the basket suffix; for example, "K3" gives SUFFIX_BASKET "_3". The suffix is a
        // shared static, so every later reader sees it.
        String buttonKey = aconfig.getText("buttonKey");
        
        if (buttonKey != null && !"".equals(buttonKey)) {
        	AppConfig.SUFFIX_BASKET = "_" + buttonKey.substring(1,2);
        }

        View favoriteList = findViewById(R.id.favoriteBox);
		View favoriteListHeader = findViewById(R.id.viewFavoriteHeader);

		// The suffix picks which searchSeq entry and search layout this tab uses.
		String name = aconfig.getTextWithSuffix("searchSeq", AppConfig.SUFFIX_BASKET);
		searchView.applySearchConfig(name,AppConfig.SUFFIX_BASKET);
		
		searchView.setSearchActionListener(
				new ReadyCallback(this, favoriteList, favoriteListHeader,0));

		loadingView = (RequestLoadingView) findViewById(R.id.loadingView);
		// The loading view starts at step 0 before the first search is submitted.
		loadingView.showStep(0);

		indexView = (IndexView) findViewById(R.id.indexView);
		indexView.setOnIndexTouchListener(new ActionHandler(4,this));   
		
		// Must stay last, because it relies on the search view, its listener and the loading view
		// all being set up above.
		searchView.submitSearch();  // 검색시작

	}

	@Override
	public final void onDestroy() {
        // webView is null when onCreate returned early for a missing database, hence the check.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
        }
		super.onDestroy();
	}
	
	@Override
	public final void onDataLoaded() {
		// Relies on searchView, which is set only when the database existed during onCreate.
		searchView.hideKeyboard();
	}

	@Override
	public final void refreshTitle() {
		headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);	
	}	

}
