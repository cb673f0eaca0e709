package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.basket.CartItemAdapter;
import app.beldenix.NetFunnelStep;
import app.beldenix.Tab3DetailCallback;
import app.beldenix.Tab3DetailSubmitCallback;
import app.callback2.NetFunnelClient;
import app.handler.HttpClient2;
import app.handler.LectureLoader;
import app.model.CartItem;
import app.model.ResultList;
import app.model.ServerConfig;
import app.util.AppUtil;

import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

/**
 * 수강신청 검색 결과 강좌의 분반 목록 (신청 버튼)
 */
public class BeldenixActivityTab3Detail extends BaseActivity {
    public BeldenixActivityTab3Detail activity;
    public HeaderView headerView;
    public String code;
    public String upperName;
    public String selectParam;
    public String homeButtonYN;

    public ArrayList<CartItem> items;
    public ListView listView;
    public RequestLoadingView loadingView;
    public CartItemAdapter adapter;
    public ResultList loader;
    public NetFunnelClient pager;

    public String extra;
    public String ticket;
    public String pendingTicket;
    public String pendingLectCd;
    public String pendingBunban;
    public String pendingExtra;
    public final String bunbanYn = AppConfig.settings.getText("bunbanYN");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beldenix_tab4);
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.pager = new NetFunnelClient(this);
        this.headerView = (HeaderView) findViewById(R.id.header_view);

        Bundle extras = getIntent().getExtras();
        this.code = extras.getString("CODE");
        this.upperName = extras.getString("upperName");
        this.selectParam = extras.getString("selectParam");
        this.homeButtonYN = extras.getString("homeBtnYN");

        this.items = new ArrayList<>();
        this.listView = (ListView) findViewById(R.id.list);
        this.loadingView = (RequestLoadingView) findViewById(R.id.loading_view);
        this.adapter = new CartItemAdapter(this, this, this.items);
        this.listView.setAdapter(this.adapter);

        NetFunnelStep.prepare(this.pager, 1);
        this.pager.start2(new Tab3DetailCallback(this));
    }

    /** 분반 신청: NetFunnel(신청 단계) 통과 후 requestDetail */
    public final void startBunbanRequest(String lectCd, String bunban, String extra) {
        NetFunnelStep.prepare(this.pager, 3);
        this.pager.start2(new Tab3DetailSubmitCallback(this, lectCd, bunban, extra));
    }

    public static void requestList(BeldenixActivityTab3Detail detail) {
        detail.loadingView.showStep(1);
        AppSession session = AppSession.getInstance();
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptCourseDetailUrl) + "&lectCd=" + BaseActivity.encode(detail.code) + "&beldenixGbn=S";
            if (detail.selectParam != null) url += "&selectParam=" + detail.selectParam;
            new LectureLoader(0).request(url, new Tab3DetailCallback(detail));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestDetail(BeldenixActivityTab3Detail detail, String lectCd, String bunban, String extra) {
        detail.showLoading();
        detail.pendingLectCd = lectCd;
        detail.pendingBunban = bunban;
        detail.pendingExtra = extra;
        AppSession session = AppSession.getInstance();
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardAddUrl) + "&lectCd=" + BaseActivity.encode(lectCd);
            if (bunban != null) url += "&bunban=" + bunban;
            if (extra != null) url += extra;
            if (detail.ticket != null) url += "&ticket=" + detail.ticket;
            new HttpClient2(0).request(url, new Tab3DetailSubmitCallback(detail, lectCd, bunban, extra));
        } catch (Exception e) {
            detail.hideProgress();
            e.printStackTrace();
        }
    }

    public final void openReBeldenixWeb(String lectCd, String bunban) {
        Intent intent = new Intent(this, BeldenixActivityReBeldenixWeb.class);
        intent.putExtra("lectCd", BaseActivity.encode(lectCd));
        intent.putExtra("bunban", bunban);
        intent.putExtra("extra", this.extra);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            String oriStr = data.getStringExtra("oriStr");
            if (AppUtil.toInt(data.getStringExtra("result")) == 200 && oriStr != null && oriStr.equals(data.getStringExtra("resStr"))) {
                this.ticket = this.pendingTicket;
                requestDetail(this, this.pendingLectCd, this.pendingBunban, this.pendingExtra);
            } else {
                this.ticket = null;
            }
        }
    }

    @Override
    public final void refreshTitle() {
        if (this.upperName != null && !"".equals(this.upperName)) {
            this.headerView.setTitleWithSize(this.upperName, true, false, 16F);
        } else {
            this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
        }
        if ("Y".equals(this.homeButtonYN)) {
            this.headerView.prepareHomeButton(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        if (!this.pager.isIdle()) return;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.items.clear();
    }
}
