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
import app.beldenix.Tab1RequestCallback;
import app.beldenix.Tab1ResponseHandler;
import app.callback2.NetFunnelClient;
import app.handler.HttpClient2;
import app.handler.LectureLoader;
import app.model.CartItem;
import app.model.ResultList;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

/**
 * 수강신청 탭1: 장바구니에 담은 강좌 목록에서 바로 신청/삭제
 */
public class BeldenixActivityTab1 extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityTab1 activity;
    public HeaderView header;
    public ListView listView;
    public RequestLoadingView loadingView;
    public CartItemAdapter adapter;
    public ArrayList<CartItem> items;
    public ResultList requestState;
    public NetFunnelClient pager;

    // 마지막으로 누른 행 버튼 (신청 결과를 행에 반영)
    public View view;
    public String extra;
    public String ticket;
    public String pendingTicket;
    public CartItem pendingItem;
    public String pendingBunban;
    public String pendingExtra;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beldenix_tab4);
        super.onCreate(savedInstanceState);
        this.activity = this;

        this.header = (HeaderView) findViewById(R.id.header_view);
        String beldenixGbn = "X";
        try {
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(0, 1);
        } catch (Exception e) {
        }
        if ("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
            this.header.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.header.setBeldenixGbn(beldenixGbn);
        }

        this.pager = new NetFunnelClient(this);
        this.items = new ArrayList<>();
        this.listView = (ListView) findViewById(R.id.list);
        this.loadingView = (RequestLoadingView) findViewById(R.id.loading_view);
        this.adapter = new CartItemAdapter(this, this, this.items);
        this.listView.setAdapter(this.adapter);

        NetFunnelStep.prepare(this.pager, 0);
        this.pager.start2(new Tab1RequestCallback(this));
    }

    public static void loadLectures(BeldenixActivityTab1 tab) {
        tab.loadingView.showStep(1);
        AppSession session = AppSession.getInstance();
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptSubjectListUrl) + "&beldenixGbn=S";
            new LectureLoader(0).request(url, new Tab1RequestCallback(tab));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 신청(첫 번째 버튼: 성공 시 버튼 비활성 "D") 또는 두 번째 버튼(성공 시 행 삭제 "R") */
    public static void submitBasket(BeldenixActivityTab1 tab, CartItem item, String bunban, String extra) {
        tab.showLoading();
        tab.pendingItem = item;
        tab.pendingBunban = bunban;
        tab.pendingExtra = extra;
        String mode = (tab.view != null && "2".equals(tab.view.getTag(R.string.tag_button_type))) ? "R" : "D";
        AppSession session = AppSession.getInstance();
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardAddUrl) + "&lectCd=" + BaseActivity.encode(item.lectCd);
            if (bunban != null) url += "&bunban=" + bunban;
            if (extra != null) url += extra;
            if (tab.ticket != null) url += "&ticket=" + tab.ticket;
            new HttpClient2(0).request(url, new Tab1ResponseHandler(tab, item, bunban, extra, mode));
        } catch (Exception e) {
            tab.hideProgress();
            e.printStackTrace();
        }
    }

    public final void openReBeldenixWeb(CartItem item, String bunban) {
        Intent intent = new Intent(this, BeldenixActivityReBeldenixWeb.class);
        intent.putExtra("lectCd", BaseActivity.encode(item.lectCd));
        intent.putExtra("bunban", bunban);
        intent.putExtra("extra", this.extra);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            String oriStr = data.getStringExtra("oriStr");
            if (AppUtil.toInt(data.getStringExtra("result")) == 200 && oriStr != null && oriStr.equals(data.getStringExtra("resStr"))) {
                this.ticket = this.pendingTicket;
                submitBasket(this, this.pendingItem, this.pendingBunban, this.pendingExtra);
            } else {
                this.ticket = null;
            }
        }
    }

    @Override
    public final void refreshTitle() {
        this.header.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded() {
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
