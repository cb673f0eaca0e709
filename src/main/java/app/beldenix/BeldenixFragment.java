package app.beldenix;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.l_2;
import androidx.fragment.app.o_2;

import java.util.ArrayList;

import app.basket.CartItemAdapter;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.handler.HttpClient2;
import app.handler.LectureLoader;
import app.model.ResultList;
import app.model.ServerConfig;
import app.callback2.NetFunnelClient;
import app.util.AppUtil;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityReBeldenixWeb;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class BeldenixFragment extends l_2 {
    public FragmentActivity activity;
    public CartItemAdapter adapter;
    public ListView listView;
    public ResultList responseData;
    public NetFunnelClient netFunnelHelper;
    public String pendingBunban;
    public String pendingLectCode;
    public String pendingExtra;
    public final String bunbanYnKey = AppConfig.settings.getText("bunbanYN");
    public String lectCode;
    public ArrayList items;
    public RequestLoadingView loadingView;
    public String selectParam;
    public String directCall;
    public String pendingTicket;
    public String ticket;
    public String nextUrl;

    public BeldenixFragment() {
        AppSession session = AppSession.getInstance();
        session.getServerList().findServer(session.getSemesterInfo().univ);
    }

    public static void loadList(BeldenixFragment fragment) {
        fragment.loadingView.showStep(1);
        ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
        try {
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptCourseDetailUrl) +
                    new String("&lectCd=" + AppUtil.encode(fragment.lectCode));
            url += new String("&beldenixGbn=S");
            if (fragment.selectParam != null) {
                url += new String("&selectParam=" + fragment.selectParam);
            }
            if (fragment.directCall != null) {
                url += new String("&direct=Y");
                url += new String("&page=2");
            }
            new LectureLoader(0).request(url, new Tab4ListCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDetail(BeldenixFragment fragment, String lectCode, String bunban,
                                  String extraParam) {
        ((BaseActivity) fragment.activity).showLoading();
        ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
        try {
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardAddUrl) +
                    new String("&lectCd=" + AppUtil.encode(lectCode));
            if (bunban != null) {
                url += new String("&bunban=" + bunban);
            }
            if (extraParam != null) {
                url += new String(extraParam);
            }
            if (fragment.ticket != null) {
                url += new String("&ticket=" + fragment.ticket);
            }
            new HttpClient2(0).request(url, new BeldenixLoginCallback(fragment, lectCode, bunban, extraParam));
        } catch (Exception e) {
            ((BaseActivity) fragment.activity).hideProgress();
            e.printStackTrace();
        }
    }

    @Override
    public final void h(int requestCode, int resultCode, Intent data) {
        super.h(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                String result = data.getStringExtra("result");
                String oriStr = data.getStringExtra("oriStr");
                String resStr = data.getStringExtra("resStr");
                boolean validateOk = false;
                if (oriStr != null && resStr != null) {
                    validateOk = resStr.equals(oriStr);
                }
                if (AppUtil.toInt(result) == 200 && validateOk) {
                    this.ticket = this.pendingTicket;
                    this.requestDetail(this.pendingLectCode, this.pendingBunban, this.pendingExtra);
                } else {
                    this.ticket = null;
                }
        }
    }

    @Override
    public final void i(FragmentActivity activity) {
        this.D = true;
        o_2 host = this.t;
        if ((host == null ? null : host.p) != null) {
            this.D = true;
        }
        this.activity = activity;
    }

    @Override
    public final View j(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_basic, container, false);

        this.netFunnelHelper = new NetFunnelClient(this.activity);
        ((HeaderView) rootView.findViewById(R.id.customActionBar)).setVisibility(View.GONE);
        if (this.g != null) {
            this.lectCode = this.g.getString("CODE");
            this.g.getString("upperName");
            this.selectParam = this.g.getString("selectParam");
            this.g.getString("homeBtnYN");
            this.directCall = this.g.getString("directCall");
        }
        this.items = new ArrayList();
        this.listView = (ListView) rootView.findViewById(R.id.pageListView);
        this.loadingView = (RequestLoadingView) rootView.findViewById(R.id.requestLoadingView1);
        this.adapter = new CartItemAdapter(this, this.activity, this.items);
        this.listView.setAdapter(this.adapter);
        if (NetFunnelClient.initialized) {
            NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBeldenix"),
                    1, ",");
            NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBeldenix"),
                    1, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBeldenix"),
                    1, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String _nfPageData = AppConfig.settings.getText("nfPageBeldenix");
            if (_nfPageData != null && _nfPageData.length() > 1) {
                if (_nfPageData.charAt(1) == 'N') {
                    this.netFunnelHelper.enabled = false;
                } else {
                    this.netFunnelHelper.enabled = true;
                }
            } else {
                this.netFunnelHelper.enabled = true;
            }
        }
        this.netFunnelHelper.start2(new Tab4ListCallback(this));

        return rootView;
    }

    @Override
    public final void k() {
        this.D = true;
        this.items.clear();
    }

    public final void openReBeldenixWeb(String lectCd, String bunban) {
        Intent intent = new Intent(this.activity, BeldenixActivityReBeldenixWeb.class);
        try {
            intent.putExtra("lectCd", AppUtil.encode(lectCd));
            intent.putExtra("bunban", bunban);
            intent.putExtra("extra", this.nextUrl);
        } catch (Exception e) {
            this.getClass().toString();
            e.getMessage();
        }
        q(intent);
    }

    public final void requestDetail(String lectCode, String bunban, String extraParam) {
        this.pendingLectCode = lectCode;
        this.pendingBunban = bunban;
        this.pendingExtra = extraParam;
        if (NetFunnelClient.initialized) {
            NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBeldenix"),
                    3, ",");
            NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBeldenix"),
                    3, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBeldenix"),
                    3, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String _nfPageData = AppConfig.settings.getText("nfPageBeldenix");
            if (_nfPageData != null && _nfPageData.length() > 3) {
                if (_nfPageData.charAt(3) == 'N') {
                    this.netFunnelHelper.enabled = false;
                } else {
                    this.netFunnelHelper.enabled = true;
                }
            } else {
                this.netFunnelHelper.enabled = true;
            }
        }
        this.netFunnelHelper.start2(new BeldenixLoginCallback(this, lectCode, bunban, extraParam));
    }
}
