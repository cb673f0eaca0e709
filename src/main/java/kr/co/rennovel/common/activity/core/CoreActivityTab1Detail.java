/*
 * Shows the detail list for one course code taken from the launching intent. The constructor reads
 * the "bunbanYN" and "lectPlanYN" settings. onCreate copies extras into fields, attaches a
 * Tab1DetailAdapter over an empty items list and sets planEnabled. It then fills the loader
 * client's static fields when that client is initialized, and starts it with a Tab1DetailHandler.
 * The static loadList builds the course detail URL and requests it through a LectureLoader,
 * passing results to a new Tab1DetailHandler. refreshTitle uses upperName when present and can
 * show a home button.
 */
package kr.co.rennovel.common.activity.core;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.callback2.NetFunnelClient;
import app.corefeature.Tab1DetailHandler;
import app.corefeature.Tab1DetailAdapter;
import app.handler.LectureLoader;
import app.model.ResultList;
import app.model.ServerConfig;
import app.util.AppUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

// 탭메뉴 중 첫번째인 조회 메뉴가 대하여 구현된 Activity
public class CoreActivityTab1Detail extends BaseActivity {
	public String upperName;
	public String courseCode;
	public String selectParam;
	public String homeButtonYn;
	public ArrayList items;
	public ListView listView;
	public RequestLoadingView loadingView;
	public Tab1DetailAdapter adapter;
    public NetFunnelClient loader;
    
    public final String divisionYn;
    public final String lectPlanYn;
    
	public ResultList listResponse;
	
	public CoreActivityTab1Detail activity;
	
	public boolean planEnabled = false;
	
    /**
     * Both settings are read once at construction and are final, so they stay fixed for this
     * activity instance.
     */
    public CoreActivityTab1Detail() {
    	this.divisionYn = AppConfig.settings.getText("bunbanYN");
    	this.lectPlanYn = AppConfig.settings.getText("lectPlanYN");
    }

    // Activity 가 최초 생성되었을경우 호출.
    // 화면을 구성하고 기본적으로 초기화 되는 메소드 .
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_tab_search_detail);
    	
        super.onCreate(savedInstanceState);
        
        this.activity = this;
		this.loader = new NetFunnelClient(this);
    	
        HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        // Requires the launching intent to carry extras; the individual strings may be null.
        this.courseCode = getIntent().getExtras().getString("CODE");
        this.upperName = getIntent().getExtras().getString("upperName");
        String tableCode = getIntent().getExtras().getString("tableCode");
        this.selectParam = getIntent().getExtras().getString("selectParam");
        this.homeButtonYn =	getIntent().getExtras().getString("homeBtnYN");

        this.items = new ArrayList();
        this.listView = (ListView)findViewById(R.id.lv_search_main);
        this.loadingView = (RequestLoadingView)findViewById(R.id.lv_loading_progress);
        // The adapter is given the same ArrayList that onDestroy later clears.
        this.adapter = new Tab1DetailAdapter(this, this, this.items);
        this.listView.setAdapter(this.adapter);

        AppSession app = AppSession.getInstance();
        // 로그인한 학교 설정값(멀티캠퍼스인 경우 필수)
        ServerConfig server = app.getServerList().findServer(app.getSemesterInfo().univ);
		
		// Only exactly "Y" enables the plan; null or any other value leaves planEnabled false.
		if (this.lectPlanYn != null && this.lectPlanYn.equals("Y")) {
			planEnabled = true;
		}
        
        // ===>> For NetFunnel
        if (NetFunnelClient.initialized) {
            // Each value is the first comma-separated token of its setting. The fields are set
            // through the class, so they are shared by every instance.
            NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidSearch"), 0, ",");
            NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidSearch"), 0, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidSearch"), 0, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            //Single NetFunnel API 사용여부(Y|N)
            String tmp = AppConfig.settings.getText("nfPageSearch");
            // A value starting with 'N' disables the loader; a null, empty or other value enables
            // it.
            if(tmp != null && tmp.length() > 0 && tmp.charAt(0) == 'N') {
                this.loader.enabled = false;
            }
            else {
                this.loader.enabled = true;
            }
	    }
        // start2 runs whether or not the client was initialized; the configuration above applies
        // only in the initialized case.
        this.loader.start2(new Tab1DetailHandler(this));
        // For NetFunnel <<=
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // items is cleared after the base teardown has run.
        this.items.clear();
	}

	@Override
	public final void refreshTitle() {
		final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
		
		if(this.upperName != null && !"".equals(this.upperName)) {
            // A non-empty upperName becomes the title at size 16.0F; otherwise the "title_core"
            // text is used at the default size.
            headerView.setTitleWithSize(this.upperName, true, false, 16.0F);
        }
        else {
            headerView.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
        }
		
		// Only exactly "Y" makes the home button visible.
		if(this.homeButtonYn != null && "Y".equals(this.homeButtonYn)) {
            headerView.prepareHomeButton(0).setVisibility(View.VISIBLE);
        }
	}
	
	public static void loadList(final CoreActivityTab1Detail activity){
		activity.loadingView.showStep(1);
		// Unlike onCreate, the server here is derived by AppUtil.toServerConfig from the whole
		// server list rather than by a univ lookup.
		ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
        String reqURL;
        try {
        	// Only courseCode is encoded. The result is the base URL, then "&lectCd=" with the
        	// encoded code, then an empty "&beldenixGbn=", then "&selectParam=" with the raw value
        	// when it is not null.
        	reqURL = ThemeSettings.buildUrl(server, ThemeSettings.deptCourseDetailUrl) + "&lectCd=" + BaseActivity.encode(activity.courseCode);
        	reqURL = reqURL + new String("&beldenixGbn=");
        	if(activity.selectParam != null) {
        		reqURL = reqURL + new String("&selectParam=" + activity.selectParam);
        	}
        	
        	LectureLoader load = new LectureLoader(0);
            load.request(reqURL, new Tab1DetailHandler(activity));
        } catch (Exception e) {
            // Failures are only logged, and the loading view stays at step 1.
            e.printStackTrace();
        }        
	}
}
