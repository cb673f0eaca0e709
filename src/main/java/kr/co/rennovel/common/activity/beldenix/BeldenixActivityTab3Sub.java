/*
 * Shows a searchable, indexed list backed by a local SQLite file in the app's files directory.
 * onCreate reads the launch extras and stops with an alert if the database file is absent;
 * otherwise it builds the list, the search view and the index strip. The two digits of tableCode
 * set startIndex and endIndex, which pick this screen's character of the homeButtonYN setting and
 * feed the search and index configuration. Search, index-touch and item-click events go to
 * dispatcher objects built with this activity, and the first search is fired at the end of
 * onCreate.
 */
package kr.co.rennovel.common.activity.beldenix;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.BaseActivity;

import app.basket.CallbackHolder;
import app.basket.ItemClickHandler;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;

import app.dialog.AlertDialogBuilder;

import app.lecture.ui.IndexedListAdapter;

import kr.co.rennovel.common.view.SearchCategory;

import app.beldenix.ResultDispatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;
import kr.co.rennovel.common.view.SearchViewSub;
import kr.co.rennovel.lib.view.IndexView;

public class BeldenixActivityTab3Sub extends BaseActivity
{
    public IndexedListAdapter adapter;
    public ArrayList items;
    public CallbackHolder db;
    public ActionDispatcher dbManager;
    public HeaderView headerView;
    public String code;
    public String tableCode;
    public String upperName;
    public String selectParam;
    public String homeButtonYn = "N";
    public final String beldenixJsp = AppConfig.settings.getText("beldenixJSP");

    public SearchCategory searchMode;
    public ListView listView;
    public SearchViewSub searchView;
    public RequestLoadingView loadingView;
    public IndexView indexView;
    public int startIndex;
    public BeldenixActivityTab3Sub self;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_beldenix_tab3_sub);
        super.onCreate(savedInstanceState);
        this.self = this;
        this.headerView = ((HeaderView) findViewById(R.id.header_view));

        // The third character of TIMETABLE_BELDENIX selects the header timetable mode. A missing
        // or too-short setting throws inside the try, which leaves "X" and keeps the timetable
        // hidden.
        String beldenixGbn = "X";
        try {
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(2, 3);
        } catch (Exception e) {
        }
        if (("B".equals(beldenixGbn)) || ("S".equals(beldenixGbn))) {
            this.headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.headerView.setBeldenixGbn(beldenixGbn);
        }
        Bundle extras = getIntent().getExtras();
        this.code = extras.getString("CODE");
        this.upperName = extras.getString("upperName");
        this.tableCode = extras.getString("tableCode");
        this.selectParam = extras.getString("selectParam");
        this.searchMode = ((SearchCategory) extras.get("searchMode"));
        // When there is no selectParam extra, the category code itself is used as the select
        // parameter.
        if (this.selectParam == null)
            this.selectParam = this.code;
        String dbPath = getFilesDir().getAbsolutePath() + "/sqlite.db";
        File dbFile = new File(dbPath);
        // Without the database file the activity returns early after showing alert_msg_03. In that
        // case db, the adapter and every view field set below stay null, and the alert's callback
        // is an ActionDispatcher built with this activity.
        if (!dbFile.exists()) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
            alert.show();
            alert.callback = new ActionDispatcher(11, this);
            return;
        }

        getApplicationContext();
        this.db = new CallbackHolder(dbPath);
        this.dbManager = new ActionDispatcher(16, getApplicationContext());

        this.adapter = new IndexedListAdapter(this.self);
        this.listView = ((ListView) findViewById(R.id.list));
        this.listView.setSelector(AppUtil.getSelector());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.searchView = ((SearchViewSub) findViewById(R.id.search_view));
        this.loadingView = ((RequestLoadingView) findViewById(R.id.loading_view));
        this.loadingView.showStep(0);
        this.indexView = ((IndexView) findViewById(R.id.initials));

        // tableCode must hold at least two characters, or substring throws here. For example, "13"
        // gives startIndex 1 and endIndex 3, because endIndex is the second digit plus one.
        this.startIndex = AppUtil.toInt(this.tableCode.substring(0, 1));
        this.endIndex = AppUtil.toInt(this.tableCode.substring(1, 2)) + 1;
        String buttonKey = AppConfig.searchConfig.getText("buttonKey");
        // A non-empty buttonKey overwrites the shared static AppConfig.SUFFIX_BELDENIX with an
        // underscore plus its third character. Every later getTextWithSuffix call in this method
        // reads that static value.
        if ((buttonKey != null) && (!"".equals(buttonKey))) {
            AppConfig.SUFFIX_BELDENIX = "_" + buttonKey.substring(2, 3);
        }
        try
        {
            // Takes the character at startIndex from the suffixed homeButtonYN string; with
            // startIndex 1 and the value "NYN", homeButtonYn becomes "Y". Any failure, such as a
            // missing or too-short value, falls back to "N".
            this.homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.SUFFIX_BELDENIX).substring(this.startIndex, this.startIndex + 1);
        } catch (Exception e) {
            this.homeButtonYn = "N";
        }

        // searchMode must be present in the extras, since its code is read here and again when the
        // index visibility is set.
        this.searchView.applyFinderConfig(AppConfig.searchConfig.getTextWithSuffix("searchSeq", AppConfig.SUFFIX_BELDENIX), AppConfig.SUFFIX_BELDENIX, this.searchMode.code, this.endIndex);
        this.searchView.setSearchActionListener(new ActionDispatcher2(9, this));
        this.indexView.setVisibility(AppUtil.visibilityFor(this.searchMode.code, this.endIndex, AppConfig.SUFFIX_BELDENIX));
        this.indexView.setOnIndexTouchListener(new ResultDispatcher(9, this));

        // This call is placed last so that the search listener and the index view are already
        // configured when the first search starts.
        this.searchView.submitSearch();
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when onCreate attaches it to the list.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(7, this);
    public int endIndex;

    @Override
    public final void refreshTitle()
    {
        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
        if ((this.upperName != null) && (!"".equals(this.upperName)))
            headerView.setTitleWithSize(this.upperName, true, false, 16.0F);
        else
            headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
        // The header is looked up again here, and the second tableCode digit is re-read rather
        // than taken from endIndex. For tableCode "13", 3 + 1 > 0 holds, so a homeButtonYn of "Y"
        // shows the home button.
        if ("Y".equals(this.homeButtonYn) && (AppUtil.toInt(this.tableCode.substring(1, 2)) + 1 > 0)) {
            headerView.prepareHomeButton(2).setVisibility(View.VISIBLE);
        }
    }
}
