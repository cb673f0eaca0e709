/*
 * Shows the user's Beldenix cart list and lets items be deleted, with server requests gated
 * through a NetFunnelClient queue. refreshList and startNetFunnel fill the client's static
 * service, action and user-data values from comma-separated settings: token 2 is used for loading
 * the list and token 4 for per-item actions. Each then starts the client with a callback.
 * loadBeldenixList and deleteLecture are static helpers that build request URLs from the session's
 * server config and send them with a Tab4Callback or a ResultHandler. updateCreditSummary rebuilds
 * the title from the adapter's items, and result code 2 from a child activity reloads the list
 * with a fresh adapter.
 */
package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.basket.CartItemAdapter;
import app.basket.ReadyCallback;
import app.basket.ResultHandler;

import app.callback.ClickDispatcher;

import app.callback2.NetFunnelClient;

import app.handler.HttpClient2;
import app.handler.LectureLoader;

import app.model.CartItem;
import app.model.ResultList;
import app.model.ServerConfig;

import app.beldenix.Tab4Callback;

import app.ui.KeyboardDismissable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class BeldenixActivityTab4 extends BaseActivity
        implements KeyboardDismissable
{
    public CartItemAdapter adapter;
    public ResultList dataSource;
    public ArrayList<CartItem> items;
    public ListView listView;
    public RequestLoadingView loadingView;
    public HeaderView header;
    public NetFunnelClient pager;
    public BeldenixActivityTab4 self;

    public String title;
    public String extra;
    public final String bunbanYn = AppConfig.settings.getText("bunbanYN");


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_beldenix_tab4);

        super.onCreate(savedInstanceState);

        this.header = ((HeaderView) findViewById(R.id.header_view));

        AppSession settings = AppSession.getInstance();
        // The server found here is not kept; the request helpers below resolve the server through
        // AppUtil.toServerConfig instead.
        settings.getServerList().findServer(settings.getSemesterInfo().univ);

        String beldenixGbn = "X";

        try{
            // Here the fourth character of TIMETABLE_BELDENIX controls the timetable header, not
            // the third as on the list screen. A failure keeps "X".
            beldenixGbn = (AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(3, 4));
        } catch (Exception e) {}

        if (("B".equals(beldenixGbn)) || ("S".equals(beldenixGbn))) {
            this.header.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.header.setBeldenixGbn(beldenixGbn);
        }

        this.self = this;
        this.pager = new NetFunnelClient(this);
        this.items = new ArrayList<>();

        this.listView = ((ListView) findViewById(R.id.list));
        this.loadingView = ((RequestLoadingView) findViewById(R.id.loading_view));
        this.adapter = new CartItemAdapter(this, this, this.items);
        this.listView.setAdapter(this.adapter);

        refreshList();
    }

    public final void startNetFunnel(CartItem item, String bunban)
    {
        // The NetFunnelClient fields are static and shared by every user of the class, so they are
        // set again on each call, but only once the client reports that it is initialized.
        if (NetFunnelClient.initialized) {
            ClickDispatcher dispatcher = AppConfig.settings;
            // Each setting is a comma-separated list, and token 4 belongs to this per-item action;
            // refreshList reads token 2 from the same settings.
            NetFunnelClient.serviceId = AppUtil.getToken(dispatcher.getText("nfSidBeldenix"), 4, ",");
            NetFunnelClient.actionId = AppUtil.getToken(dispatcher.getText("nfAidBeldenix"), 4, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(dispatcher.getText("nfBidBeldenix"), 4, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();

            String nfPage = dispatcher.getText("nfPageBeldenix");
            // An 'N' at index 4 of nfPageBeldenix turns the queue off; a null or shorter value
            // leaves it on. For example, "YYNYN" disables the queue and "YYN" keeps it enabled.
            if ((nfPage != null) && (nfPage.length() > 4) && (nfPage.charAt(4) == 'N'))
                this.pager.enabled = false;
            else {
                this.pager.enabled = true;
            }
        }
        // This runs even when the client is not initialized, using whatever static values and
        // enabled flag are already in place. The ReadyCallback carries the item and bunban
        // forward.
        this.pager.start2(new ReadyCallback(this, item, bunban, 8));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        this.items.clear();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // On result code 2, a new empty list and a new adapter replace the old ones and the list
        // is fetched again; any other code changes nothing.
        if (resultCode == 2) {
            this.items = new ArrayList<>();
            this.adapter = new CartItemAdapter(this, this, this.items);
            this.listView.setAdapter(this.adapter);

            refreshList();
        }
    }

    @Override
    public final void refreshTitle()
    {
        HeaderView header = (HeaderView) findViewById(R.id.header_view);
        header.setTitle(this.title, true, false);
    }

    public final void updateCreditSummary()
    {
        this.title = AppConfig.actionHandler.getText("title_beldenix");
        String format = AppConfig.actionHandler.getText("title_beldenix_credit_unit");
        int cnt = this.adapter.getCount();
        // the credit summary is only shown when every item carries credit and unit values
        boolean result = false;
        float totalCredit = 0.0F;
        int unit = 0;
        // The loop stops at the first item that lacks credit or unitCnt and reports false. Numbers
        // that cannot be parsed are skipped but still leave result true. For example, credits "3"
        // and "2.5" with units "1" and "2" give 5.5 and 3. An empty adapter also leaves result
        // false.
        for (int i = 0; i < cnt; i++)
        {
            String credit = ((CartItem)this.adapter.getItem(i)).credit;
            String _unit = this.adapter.getItem(i).unitCnt;
            if ((credit == null) || (_unit == null)) {
                result = false;
                break;
            }
            try {
                unit += AppUtil.toInt(_unit);
            } catch (Exception e) {
            }
            try {
                totalCredit += Float.parseFloat(credit);
            } catch (Exception e) {
            }
            result = true;
        }

        // The pattern #.## prints at most two decimals and drops trailing zeros, so 5.50 becomes
        // "5.5" and 6.0 becomes "6".
        DecimalFormat df = new DecimalFormat("#.##");
        if (result)
        {
            // Fills the [CREDIT] and [UNIT_CNT] placeholders in title_beldenix_credit_unit. When
            // result is false, the plain title_beldenix text set above stays as the title.
            this.title = format.replace("[CREDIT]", df.format(totalCredit)).replace("[UNIT_CNT]", ""+unit);
        }
        refreshTitle();
    }

    @Override
    public final void onDataLoaded()
    {
    }

    @Override
    public final void onBackPressed()
    {
        // Back presses are ignored while pager.isIdle returns false.
        if (!this.pager.isIdle())
            return;
        super.onBackPressed();
    }

    public final void refreshList()
    {
        if (NetFunnelClient.initialized) {
            ClickDispatcher dispatcher = AppConfig.settings;
            // Token 2 of each comma-separated setting applies to loading the list.
            NetFunnelClient.serviceId = AppUtil.getToken(dispatcher.getText("nfSidBeldenix"), 2, ",");
            NetFunnelClient.actionId = AppUtil.getToken(dispatcher.getText("nfAidBeldenix"), 2, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(dispatcher.getText("nfBidBeldenix"), 2, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();

            String nfPage = dispatcher.getText("nfPageBeldenix");
            // An 'N' at index 2 of nfPageBeldenix disables the queue for list loading; for
            // example, "YYN" disables it and "YY" leaves it on.
            if ((nfPage != null) && (nfPage.length() > 2) && (nfPage.charAt(2) == 'N'))
                this.pager.enabled = false;
            else {
                this.pager.enabled = true;
            }
        }
        this.pager.start2(new Tab4Callback(this));
    }
    public static void loadBeldenixList(BeldenixActivityTab4 activity) {
        // Shows loading step 1 before the request. The URL is the department board list URL plus a
        // fixed beldenixGbn of "S".
        activity.loadingView.showStep(1);
        AppSession settings = AppSession.getInstance();

        ServerConfig server = AppUtil.toServerConfig(settings.getServerList());
        try {
            String url = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardListUrl) + new String(new StringBuilder().append("&beldenixGbn=").append("S").toString());

            // The response goes to a Tab4Callback, the same callback class that refreshList hands
            // to the queue client.
            new LectureLoader(0).request(url, new Tab4Callback(activity));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void deleteLecture(BeldenixActivityTab4 activity, CartItem item, String bunban, String extra) {
        // hideProgress is called here only on the exception path; on success, the response goes to
        // the ResultHandler, which is given the activity.
        activity.showLoading();
        AppSession settings = AppSession.getInstance();
        ServerConfig server = AppUtil.toServerConfig(settings.getServerList());
        try
        {
            // lectCd is URL-encoded through BaseActivity.encode, while bunban and extra are
            // appended exactly as given. Because extra is appended raw, it has to carry its own
            // leading separator, for example "&x=1".
            String requestUrl = ThemeSettings.buildUrl(server, ThemeSettings.deptBoardDelUrl) + new String(new StringBuilder().append("&lectCd=").append(BaseActivity.encode(item.lectCd)).toString());
            if (bunban != null) {
                requestUrl = requestUrl + new String(new StringBuilder().append("&bunban=").append(bunban).toString());
            }
            if (extra != null) {
                requestUrl = requestUrl + new String(extra);
            }

            new HttpClient2(0).request(requestUrl, new ResultHandler(activity, item, bunban, extra, 2));
        }
        catch (Exception e)
        {
            activity.hideProgress();
            e.printStackTrace();
        }
    }
}
