/*
 * Shows lecture entries fetched from the server, with a RequestLoadingView marking progress by
 * step number. i stores the owning activity in host, and j needs host to build the adapter and
 * searchFilter, so i must run first. j inflates the layout, reads the fragment arguments, attaches
 * a LectureListAdapter over items, sets the shared NetFunnelClient fields and calls
 * searchFilter.start2 with a LectureListHandler. That handler's onPass and onError both call
 * requestLectureList, which builds the query URL from code, selectParam and directCall and sends
 * it through a LectureLoader with a fresh LectureListHandler as callback. k empties items.
 */
package app.corefeature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import java.util.ArrayList;

import app.callback2.NetFunnelClient;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import app.handler.LectureLoader;
import app.model.ResultList;
import app.model.ServerConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class LectureListFragment extends Fragment {
    /**
     * LectureListHandler also uses this as the owner of the dialogs it shows.
     */
    public FragmentActivity host;
    public ListView listView;
    public ArrayList items;
    public RequestLoadingView loadingView;
    public LectureListAdapter resultAdapter;
    public NetFunnelClient searchFilter;
    /**
     * Filled from the arguments in j and read only by requestLectureList.
     */
    public String code, selectParam, directCall;
    public ResultList listResponse;

    /**
     * Becomes true in j only when lectPlanYn is exactly "Y"; nothing here sets it back to false.
     */
    public boolean lectPlanFlag = false;
    /**
     * Both values are read once while the fragment is constructed, so AppConfig.settings must
     * already be set by then.
     */
    public final String bunbanYn = AppConfig.settings.getText("bunbanYN");          // 분반수강여부
    public final String lectPlanYn = AppConfig.settings.getText("lectPlanYN");     // 수강진행계획서적용여부

    /**
     * Shows loading step 1, then builds the URL and starts the request; j must have run first,
     * since loadingView and code come from it. For example, with selectParam null and directCall
     * non-null, the base URL is followed by "&lectCd=" plus the encoded code, then
     * "&beldenixGbn=&direct=Y&page=0".
     */
    public static void requestLectureList(LectureListFragment caller) {
        caller.loadingView.showStep(1);

        ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
        try {
            String queryString = ThemeSettings.buildUrl(server, ThemeSettings.deptCourseDetailUrl)
                    + new String("&lectCd=" + AppUtil.encode(caller.code));
            queryString += new String("&beldenixGbn=");
            // selectParam is appended as given, without the encoding applied to code.
            if (caller.selectParam != null)
                queryString += new String("&selectParam=" + caller.selectParam);
            // Any non-null directCall, whatever its text, adds both parameters, and page is always
            // 0.
            if (caller.directCall != null) {
                queryString += new String("&direct=Y");
                queryString += new String("&page=" + "" + 0);
            }

            LectureLoader model = new LectureLoader(0);
            model.request(queryString, new LectureListHandler(caller));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void i(FragmentActivity owner) {
        this.mCalled = true;
        if (((FragmentHostCallback) this.mHost) != null) {
            if (((FragmentHostCallback) this.mHost).mActivity != null) {
                this.mCalled = true;
            }
        }
        this.host = owner;
    }

    @Override
    public final View j(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.result_fragment, container, false);
        searchFilter = new NetFunnelClient(host);

        HeaderView header = (HeaderView) rootView.findViewById(R.id.result_header);
        header.setVisibility(View.GONE);

        // Without arguments, code, selectParam and directCall keep their previous values, which
        // are null on a new fragment.
        if (this.mArguments != null) {
            code = this.mArguments.getString("CODE");
            this.mArguments.getString("upperName");
            selectParam = this.mArguments.getString("selectParam");
            this.mArguments.getString("homeBtnYN");
            directCall = this.mArguments.getString("directCall");
        }
        items = new ArrayList();

        listView = (ListView) rootView.findViewById(R.id.result_listview);

        loadingView = (RequestLoadingView) rootView.findViewById(R.id.lecture_loading);

        resultAdapter = new LectureListAdapter(this, host, items);
        listView.setAdapter(resultAdapter);

        if (lectPlanYn != null && lectPlanYn.equals("Y")) {
            lectPlanFlag = true;
        }

        // These are static fields shared with every other NetFunnelClient user. When the client is
        // not initialized, neither they nor searchFilter.enabled are touched here.
        if (NetFunnelClient.initialized) {
            NetFunnelClient.serviceId = AppUtil.getToken(
                    AppConfig.settings.getText("nfSidSearch"), 0, ",");
            NetFunnelClient.actionId = AppUtil.getToken(
                    AppConfig.settings.getText("nfAidSearch"), 0, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(
                    AppConfig.settings.getText("nfBidSearch"), 0, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String enabledFlag = AppConfig.settings.getText("nfPageSearch");
            // Only a value whose first character is 'N' disables searchFilter; "No" gives false,
            // while null or "Yes" give true.
            if (enabledFlag != null && enabledFlag.length() > 0
                    && enabledFlag.charAt(0) == 'N')
                searchFilter.enabled = false;
            else
                searchFilter.enabled = true;
        }
        searchFilter.start2(new LectureListHandler(this));

        return rootView;
    }

    @Override
    public final void k() {
        this.mCalled = true;
        items.clear();
    }
}
