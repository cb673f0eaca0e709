package kr.co.rennovel.common.activity.beldenix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.beldenix.NetFunnelStep;
import app.beldenix.ResultDispatcher;
import app.beldenix.Tab2RequestCallback;
import app.callback2.NetFunnelClient;
import app.dialog.AlertDialogBuilder;
import app.handler.HttpClient2;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import java.io.File;

import kr.co.rennovel.common.view.HeaderView;

/**
 * 수강신청 탭2: 강좌코드(+분반)를 입력해 바로 신청
 */
public class BeldenixActivityTab2 extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityTab2 activity;
    public HeaderView header;
    public TextView titleView;
    public TextView subtitleView;
    public EditText lectCdInput;
    public EditText bunbanInput;
    public Button quickButton;
    public NetFunnelClient pager;

    // 300/301 응답의 추가 파라미터, 매크로 확인용 티켓
    public String extraInfo;
    public String ticket;
    public String pendingTicket;
    public String pendingLectCd;
    public String pendingBunban;
    public String pendingExtra;

    public final String bunbanYn = AppConfig.settings.getText("bunbanYN");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basket_tab2);
        super.onCreate(savedInstanceState);
        this.activity = this;

        this.header = (HeaderView) findViewById(R.id.headerView);
        String beldenixGbn = "X";
        try {
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(1, 2);
        } catch (Exception e) {
        }
        if ("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
            this.header.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.header.setBeldenixGbn(beldenixGbn);
        }

        this.pager = new NetFunnelClient(this);

        if (!new File(getFilesDir().getAbsolutePath() + "/sqlite.db").exists()) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_03"));
            alert.show();
            alert.callback = new ResultDispatcher(3, this);
        }

        this.titleView = (TextView) findViewById(R.id.titleView);
        this.subtitleView = (TextView) findViewById(R.id.subtitleView);
        this.lectCdInput = (EditText) findViewById(R.id.lectureEditView);
        this.bunbanInput = (EditText) findViewById(R.id.bunbanEditView);
        this.quickButton = (Button) findViewById(R.id.quickButton);
        AppUtil.setButtonText(this.quickButton, AppConfig.settings.getText("btn_quick_beldenix"));
        this.quickButton.setOnClickListener(v -> quickApply());

        if (ThemeSettings.darkMode) {
            ((LinearLayout) findViewById(R.id.mainLayout)).setBackgroundColor(Color.parseColor("#393939"));
            this.titleView.setTextColor(Color.WHITE);
            this.subtitleView.setTextColor(Color.WHITE);
        }
        if (this.bunbanYn == null || !this.bunbanYn.equalsIgnoreCase("Y")) {
            this.subtitleView.setVisibility(View.GONE);
            this.bunbanInput.setVisibility(View.GONE);
        }
    }

    /** 바로 신청 버튼: 입력값으로 NetFunnel(신청 단계) 통과 후 신청 */
    public final void quickApply() {
        String lectCd = this.lectCdInput.getText().toString().trim();
        if ("".equals(lectCd)) {
            AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_input")).show();
            return;
        }
        String bunban = null;
        if (this.bunbanInput.getVisibility() == View.VISIBLE && !"".equals(this.bunbanInput.getText().toString().trim())) {
            bunban = this.bunbanInput.getText().toString().trim();
        }
        NetFunnelStep.prepare(this.pager, 3);
        this.pager.start2(new Tab2RequestCallback(this, lectCd, bunban));
    }

    public static void requestLecture(BeldenixActivityTab2 tab, String lectCd, String bunban, String extra) {
        tab.showLoading();
        tab.onDataLoaded();
        tab.pendingLectCd = lectCd;
        tab.pendingBunban = bunban;
        tab.pendingExtra = extra;
        AppSession session = AppSession.getInstance();
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardAddUrl) + "&lectCd=" + BaseActivity.encode(lectCd);
            if (bunban != null) url += "&bunban=" + bunban;
            if (extra != null) url += extra;
            if (tab.ticket != null) url += "&ticket=" + tab.ticket;
            new HttpClient2(0).request(url, new Tab2RequestCallback(tab, lectCd, bunban));
        } catch (Exception e) {
            tab.hideProgress();
            e.printStackTrace();
        }
    }

    public final void startReBeldenixWeb(String lectCd, String bunban) {
        Intent intent = new Intent(this, BeldenixActivityReBeldenixWeb.class);
        intent.putExtra("lectCd", BaseActivity.encode(lectCd));
        intent.putExtra("bunban", bunban);
        intent.putExtra("extra", this.extraInfo);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            String oriStr = data.getStringExtra("oriStr");
            if (AppUtil.toInt(data.getStringExtra("result")) == 200 && oriStr != null && oriStr.equals(data.getStringExtra("resStr"))) {
                this.ticket = this.pendingTicket;
                requestLecture(this, this.pendingLectCd, this.pendingBunban, this.pendingExtra);
            } else {
                this.ticket = null;
            }
        }
    }

    @Override
    public final void refreshTitle() {
        this.header.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
        this.titleView.setText(AppConfig.actionHandler.getText("app_text01"));
        this.subtitleView.setText(AppConfig.actionHandler.getText("app_text02"));
    }

    /** 탭 전환 시 키보드 숨김 */
    @Override
    public final void onDataLoaded() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.lectCdInput.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(this.bunbanInput.getWindowToken(), 0);
    }

    @Override
    public final void onBackPressed() {
        if (!this.pager.isIdle()) return;
        super.onBackPressed();
    }
}
