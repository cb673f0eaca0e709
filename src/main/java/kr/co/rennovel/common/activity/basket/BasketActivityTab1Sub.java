/*
 * Shows a searchable lecture list for one basket category, with an index bar beside it. onCreate
 * reads the category code, the parent name, a two-digit table code and a search mode from the
 * intent extras, and stops with an alert if the local sqlite.db file is missing. Otherwise it
 * wires the list adapter, search view, loading view and index view, and ends by submitting the
 * first search. The table code's digits give the tab's start and end index, which pick the
 * home-button flag and feed the search and index-view settings. refreshTitle reads upperName,
 * homeButtonYn and tableCode, so it relies on onCreate having set them.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.BaseActivity;

import kr.co.rennovel.common.view.SearchCategory;

import app.background.ActionDispatcher;
import app.basket.CallbackHolder;
import app.basket.ItemClickHandler;
import app.callback.ActionHandler;
import callback.DialogClickHandler;
import app.callback.SettingsHandler;
import app.lecture.ui.IndexedListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.dialog.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchViewSub;
import kr.co.rennovel.lib.view.IndexView;

public class BasketActivityTab1Sub extends BaseActivity {

    /**
     * Reference to this activity, set in onCreate and handed to the dialog handler, adapter and
     * listeners built there.
     */
    public BasketActivityTab1Sub self;
    public ActionDispatcher dbHelper;
    public CallbackHolder sqliteDb;
    public ArrayList items;
    public ListView listView;
    public IndexedListAdapter adapter;

    public SearchViewSub searchView;
    public RequestLoadingView loadingView;

    /**
     * Category code from the "CODE" extra; also the fallback for selectParam.
     */
    public String code;
    public String upperName;
    public String tableCode;
    public String selectParam;
    /**
     * Starts as "N" and is replaced in onCreate by one character of the homeButtonYN setting.
     */
    public String homeButtonYn = "N";

    //jsp 경로
    public final String basketJsp = AppConfig.settings.getText("basketJSP");

    public SearchCategory searchMode;

    public IndexView indexView;
    /**
     * startIndex and endIndex come from the two digits of tableCode; for example, "13" gives
     * startIndex 1 and endIndex 4.
     */
    public int startIndex;
    public int endIndex;

    @Override
	public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_basket_tab1_sub);

		super.onCreate(savedInstanceState);

        // set activity
        self = this;

        //헤더뷰 생성
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
        // getExtras() must be present. tableCode needs at least two characters for the substring
        // steps below, and searchMode must be set because its code is read without a check.
        code = getIntent().getExtras().getString("CODE");
        upperName = getIntent().getExtras().getString("upperName");
        tableCode = getIntent().getExtras().getString("tableCode");
        selectParam = getIntent().getExtras().getString("selectParam");
        searchMode = (SearchCategory) getIntent().getExtras().get("searchMode");

        // Without a selectParam extra, the category code itself is used as the selection
        // parameter.
        if(selectParam == null) selectParam = code;


        // sqlite db file exist check
        String defaultDbPath = getFilesDir().getAbsolutePath()+"/sqlite.db";
        File file = new File(defaultDbPath);
        // When the database file is absent, onCreate returns here, before any list, search or
        // index setup, so those fields stay unset.
        if(!file.exists()){
            AlertDialogBuilder alert = AlertDialogBuilder.create(self , AppConfig.actionHandler.getText("alert_msg_03"));
            alert.show();
            // The handler is attached after show(); it decides what a click on the alert does.
            alert.callback = new DialogClickHandler(8, self);
            return;
        }

        // create db helper
        sqliteDb = new CallbackHolder(defaultDbPath);

        dbHelper = new ActionDispatcher(16, getApplicationContext());

        // create adapter, and attach to listview
        adapter = new IndexedListAdapter(self);

        listView = (ListView) this.findViewById(R.id.listView);

        listView.setSelector(AppUtil.getSelector());

        listView.setAdapter(adapter);

        // set item click listener
        listView.setOnItemClickListener(itemClickListener);

        //검색 커스텀뷰
        searchView = (SearchViewSub) findViewById(R.id.searchViewSub);

        //로딩뷰 생성
        loadingView = (RequestLoadingView) this.findViewById(R.id.loadingView);
        // The loading view is put on step 0 before the first search is submitted at the end of
        // onCreate.
        loadingView.showStep(0);

        //section search indexView
        indexView = (IndexView) findViewById(R.id.indexView);
        // endIndex is one past the second digit: with "13", toInt("1") gives 1 and toInt("3") + 1
        // gives 4.
        startIndex = AppUtil.toInt(tableCode.substring(0,1));		//탭의 시작인덱스
        endIndex = AppUtil.toInt(tableCode.substring(1,2))+1;			//탭의 종료인덱스

        //section 설정조건 셋팅
        String buttonKey = AppConfig.searchConfig.getText("buttonKey");
        // Only a non-empty buttonKey changes the shared static AppConfig.SUFFIX_BASKET, and then
        // its second character becomes the suffix ("x2..." gives "_2"). Every getTextWithSuffix
        // call below then reads suffixed keys.
        if(buttonKey != null && !"".equals(buttonKey)) {
            AppConfig.SUFFIX_BASKET = "_"+buttonKey.substring(1,2);
        }

        //tab 시작위치에 따른 홈 수강설정 바인딩
        try {
            // Takes the character at startIndex from the suffixed homeButtonYN setting, so "NYN"
            // with startIndex 1 gives "Y". A missing or too-short setting throws and falls back to
            // "N".
            homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.SUFFIX_BASKET).substring(startIndex, startIndex+1);
        }catch(Exception e) {
            homeButtonYn = "N";
        }

        //section SearchView 생성시점에 설정값을 셋팅하는 methods
        searchView.applyFinderConfig(AppConfig.searchConfig.getTextWithSuffix("searchSeq", AppConfig.SUFFIX_BASKET), AppConfig.SUFFIX_BASKET, searchMode.code, endIndex);

        //assign search action listener
        searchView.setSearchActionListener(new ActionHandler(6, self));

        //section indexView visibility binding
        indexView.setVisibility(AppUtil.visibilityFor(searchMode.code, endIndex, AppConfig.SUFFIX_BASKET));
        // Touches on the index bar are handled by a SettingsHandler bound to this activity.
        indexView.setOnIndexTouchListener(new SettingsHandler(8, self));

        //categories search
        searchView.submitSearch();
	}


    // override methods
    //액션바(header) 설정
    @Override
    public void refreshTitle() {
        //헤더뷰 생성
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView);

        // With no parent name, the default basket title is shown; otherwise the parent name is
        // shown at size 16.
        if(upperName == null || "".equals(upperName)) {
            headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);
        }else {
            headerView.setTitleWithSize(upperName, true, false, 16f);
        }

        //홈 버튼
        if(homeButtonYn != null && "Y".equals(homeButtonYn)) {
            // Recomputes endIndex from tableCode with the same formula as onCreate, in a local
            // that hides the field.
            int endIndex = AppUtil.toInt(tableCode.substring(1,2))+1;
            if(endIndex > 0) headerView.prepareHomeButton(1).setVisibility(View.VISIBLE);
        }

        headerView = null;
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate
     * attaches it to the list.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(1, this);

}
