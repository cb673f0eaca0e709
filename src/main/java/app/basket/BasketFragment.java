package app.basket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.l_2;

import java.util.ArrayList;

import app.callback2.NetFunnelClient;
import app.handler.HttpClient2;
import app.handler.LectureLoader;
import app.model.ServerConfig;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.util.AppUtil;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.basket.BasketActivityReBeldenixWeb;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

/**
 * 장바구니 강좌 상세(분반 목록) fragment: BasketActivityTab1Fragment 가 붙인다 (인자 CODE, upperName, selectParam, homeBtnYN).
 * 목록 = deptCourseDetailUrl (&beldenixGbn=B), 담기 = deptSubjectAddUrl; 대기열 인덱스 0(목록) / 2(담기).
 */
public class BasketFragment extends l_2 {
    public FragmentActivity activity;
    public CartItemAdapter adapter;
    public ListView listView;
    public RequestLoadingView loadingView;
    public ArrayList items;
    public NetFunnelClient pager;
    public String code;
    public String selectParam;
    public String nextUrl;

    public static ServerConfig server() {
        return AppUtil.toServerConfig(AppSession.getInstance().getServerList());
    }

    public static void loadList(BasketFragment fragment) {
        fragment.loadingView.showStep(1);
        try {
            String url = ThemeSettings.buildUrl(server(), ThemeSettings.deptCourseDetailUrl) + "&lectCd=" + BaseActivity.encode(fragment.code);
            url += "&beldenixGbn=B";
            if (fragment.selectParam != null) {
                url += "&selectParam=" + fragment.selectParam;
            }
            new LectureLoader(0).request(url, new RetryCallback(fragment, null, null, null, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDetail(BasketFragment fragment, String lectCd, String bunban, String extra) {
        ((BaseActivity) fragment.activity).showLoading();
        try {
            String url = ThemeSettings.buildUrl(server(), ThemeSettings.deptSubjectAddUrl) + "&lectCd=" + BaseActivity.encode(lectCd);
            if (bunban != null) {
                url += "&bunban=" + bunban;
            }
            if (extra != null) {
                url += extra;
            }
            new HttpClient2(0).request(url, new RetryCallback(fragment, lectCd, bunban, extra, 1));
        } catch (Exception e) {
            ((BaseActivity) fragment.activity).hideProgress();
            e.printStackTrace();
        }
    }

    @Override
    public final void i(FragmentActivity activity) {
        this.D = true;
        this.activity = activity;
    }

    @Override
    public final View j(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_basic, container, false);
        ((HeaderView) rootView.findViewById(R.id.customActionBar)).setVisibility(View.GONE);
        if (this.g != null) {
            this.code = this.g.getString("CODE");
            this.selectParam = this.g.getString("selectParam");
        }
        this.items = new ArrayList();
        this.listView = (ListView) rootView.findViewById(R.id.pageListView);
        this.loadingView = (RequestLoadingView) rootView.findViewById(R.id.requestLoadingView1);
        this.adapter = new CartItemAdapter(this, this.activity, this.items);
        this.listView.setAdapter(this.adapter);
        this.pager = new NetFunnelClient(this.activity);
        startQueue(0, new RetryCallback(this, null, null, null, 0));
        return rootView;
    }

    @Override
    public final void k() {
        this.D = true;
        this.items.clear();
    }

    // 대기열(NetFunnel) 설정: 장바구니 설정값의 index 번째
    public final void startQueue(int index, RetryCallback callback) {
        if (NetFunnelClient.initialized) {
            NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBasket"), index, ",");
            NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBasket"), index, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBasket"), index, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String page = AppConfig.settings.getText("nfPageBasket");
            this.pager.enabled = !(page != null && page.length() > index && page.charAt(index) == 'N');
        }
        this.pager.start2(callback);
    }

    public final void requestDetail(String lectCd, String bunban, String extra) {
        startQueue(2, new RetryCallback(this, lectCd, bunban, extra, 1));
    }

    // 재신청 웹 화면 (담기 결과 300)
    public final void reloadWith(String lectCd, String bunban) {
        Intent intent = new Intent(this.activity, BasketActivityReBeldenixWeb.class);
        intent.putExtra("lectCd", BaseActivity.encode(lectCd));
        intent.putExtra("bunban", bunban);
        intent.putExtra("extra", this.nextUrl);
        q(intent);
    }
}
