package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.basket.CallbackHolder;
import app.basket.ItemClickHandler;
import app.basket.LoadDataTask;
import app.basket.WebViewSetup;
import app.beldenix.BeldenixTab3JsBridge;
import app.beldenix.ResultDispatcher;
import app.beldenix.Tab3CallbackRunner;
import app.dialog.AlertDialogBuilder;
import app.lecture.ui.IndexedListAdapter;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.lib.view.IndexView;

/**
 * 수강신청 탭3: 분류(강좌/학과/교수/재수강) 검색 후 상세 신청 화면으로 이동
 */
public class BeldenixActivityTab3 extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityTab3 activity;
    public HeaderView headerView;
    public WebView webView;
    public SearchView searchView;
    public ListView listView;
    public RequestLoadingView loadingView;
    public IndexedListAdapter adapter;
    public IndexView indexView;
    public List items = new ArrayList();
    public int pageIndex;
    public String homeButtonYn = "N";
    public ActionDispatcher adapterHelper;
    public CallbackHolder dbHelper;

    public final ItemClickHandler itemClickListener = new ItemClickHandler(6, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.basket_tab1);
        super.onCreate(savedInstanceState);
        this.activity = this;

        this.headerView = (HeaderView) findViewById(R.id.headerBox);
        String beldenixGbn = "X";
        try {
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(2, 3);
        } catch (Exception e) {
        }
        if ("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
            this.headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.headerView.setBeldenixGbn(beldenixGbn);
        }

        String dbPath = getFilesDir().getAbsolutePath() + "/sqlite.db";
        if (!new File(dbPath).exists()) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
            alert.show();
            alert.callback = new ActionDispatcher2(7, this);
            return;
        }
        this.dbHelper = new CallbackHolder(dbPath);
        this.adapterHelper = new ActionDispatcher(16, getApplicationContext());
        this.adapter = new IndexedListAdapter(this);

        this.webView = (WebView) findViewById(R.id.basketContainer);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new BeldenixTab3JsBridge(this), "swit");
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));

        this.listView = (ListView) findViewById(R.id.mainListView);
        this.listView.setSelector(AppUtil.getSelector());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);

        this.searchView = (SearchView) findViewById(R.id.searchView);
        String buttonKey = AppConfig.searchConfig.getText("buttonKey");
        if (buttonKey != null && !"".equals(buttonKey)) {
            AppConfig.SUFFIX_BELDENIX = "_" + buttonKey.substring(2, 3);
        }
        this.searchView.applySearchConfig(AppConfig.searchConfig.getTextWithSuffix("searchSeq", AppConfig.SUFFIX_BELDENIX), AppConfig.SUFFIX_BELDENIX);
        this.searchView.setSearchActionListener((which, keyword) -> new LoadDataTask(this, which, keyword).execute());

        this.loadingView = (RequestLoadingView) findViewById(R.id.loadingView);
        this.loadingView.showStep(0);
        this.indexView = (IndexView) findViewById(R.id.indexView);
        this.indexView.setOnIndexTouchListener(new ResultDispatcher(5, this));

        this.searchView.submitSearch();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            this.webView.post(new Tab3CallbackRunner(this, AppUtil.toInt(data.getStringExtra("result")) == 200 ? 0 : 1));
        }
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
        this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded() {
        if (this.searchView != null) this.searchView.hideKeyboard();
    }
}
