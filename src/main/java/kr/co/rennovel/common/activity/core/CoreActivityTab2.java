/*
 * Shows a list screen filled from a server request. onCreate sets up the header, list and loading
 * view, fills the static NetFunnelClient fields from comma-separated settings at position 1, and
 * starts the requester with a Tab2Handler. loadList builds the request URL from the session's
 * server list and sends it through a LectureLoader, with another Tab2Handler as callback. Tab3 and
 * Tab4 repeat this pattern with positions 2 and 3 and other URLs. Because the NetFunnelClient
 * fields are static, each of these screens' onCreate overwrites what the previous one set.
 */
package kr.co.rennovel.common.activity.core;

import app.callback.ClickDispatcher;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.corefeature.Tab2Handler;
import app.corefeature.HeaderAdapter;
import app.callback2.NetFunnelClient;
import app.handler.LectureLoader;
import app.model.ResultList;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class CoreActivityTab2 extends BaseActivity implements KeyboardDismissable {
	
	public HeaderView headerView;
	public ListView listView;
	public RequestLoadingView loadingView;
	public HeaderAdapter adapter;
	public NetFunnelClient requester;
	public ArrayList items;
	public ResultList model;
    
	/**
	 * Read from AppConfig.actionHandler when the object is constructed; refreshTitle reuses it.
	 */
	public String titleText = AppConfig.actionHandler.getText("title_core");
	
	public CoreActivityTab2 self;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Shares this layout with Tab3 and Tab4. setContentView comes before super.onCreate, so
        // the base class sees the layout.
        setContentView(R.layout.main_core_tab2);
        super.onCreate(savedInstanceState);
        
        self = this;
        
        headerView = (HeaderView) this.findViewById(2131165309);
        
        // Character 1 of TIMETABLE_SEARCH belongs to this screen, so "XBSN" gives "B" here. A null
        // or shorter setting throws into the catch and leaves "X".
        String timetableGbn = "X";
	    try {
	    	String temp = AppConfig.settings.getText("TIMETABLE_SEARCH");
	    	timetableGbn = temp.substring(1, 2);
	    }
	    catch (Exception e)	{
	    	timetableGbn = "X";
	    }
	    
	    // Only "B" or "S" shows the header's timetable view and passes that letter to
	    // setBeldenixGbn. Any other value leaves the header as it is.
	    if ("B".equals(timetableGbn) || "S".equals(timetableGbn)) {
	    	View timetableText = headerView.getHeaderTimetable();
	    	timetableText.setVisibility(View.VISIBLE);
	    	headerView.setBeldenixGbn(timetableGbn);
	    }
        
        requester = new NetFunnelClient(this);
        
        items = new ArrayList();
        listView = (ListView)findViewById(R.id.lvwResultList);
        loadingView = (RequestLoadingView)findViewById(R.id.loadingView);
        
        // The last argument is 0 here, 1 in Tab3 and 2 in Tab4. layoutId is then set to the same
        // layout that was passed to the constructor.
        adapter = new HeaderAdapter(this, R.layout.list_lecture_header, items, 0);
        adapter.activity = this;
	    adapter.layoutId = R.layout.list_lecture_header;
	    listView.setAdapter(adapter);
	    
	    // Skipped entirely when NetFunnelClient is not initialized, leaving requester.enabled as
	    // NetFunnelClient's constructor set it.
	    if (NetFunnelClient.initialized)
        {
            ClickDispatcher settings = AppConfig.settings;

            // Each value is the token at position 1 of a comma-separated setting, as
            // AppUtil.getToken reads it. Tab3 and Tab4 read positions 2 and 3 of the same
            // settings.
            NetFunnelClient.serviceId = AppUtil.getToken(settings.getText("nfSidSearch"), 1, ",");
            NetFunnelClient.actionId = AppUtil.getToken(settings.getText("nfAidSearch"), 1, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(settings.getText("nfBidSearch"), 1, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();

            String tmpVal = settings.getText("nfPageSearch");
            // Only an 'N' at character 1 of nfPageSearch disables the requester, so "YNY" turns it
            // off here. A null or one-character value keeps it enabled.
            if (tmpVal != null && tmpVal.length() > 1 && tmpVal.charAt(1) == 'N') requester.enabled = false;
            else requester.enabled = true;
        }
        
	    // Called last, after the adapter, loading view and requester settings are in place.
	    requester.start2(new Tab2Handler(this));
    }

    @Override
    public final void onDataLoaded() {
    }
    
    /**
     * Shows loading step 1, then requests the list from the URL built with deptCourseTempListUrl.
     * If building or sending throws, hideProgress is called and the stack trace is printed.
     */
    public static void loadList(CoreActivityTab2 activity) {
    	activity.loadingView.showStep(1);
	    // The server config is converted from the session's whole server list, whereas the Web
	    // screens look a server up by the semester's univ.
	    ServerConfig config = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
	    
	    try {
	    	String url = ThemeSettings.buildUrl(config, ThemeSettings.deptCourseTempListUrl);
	    	LectureLoader loader = new LectureLoader(0);
	    	loader.request(url, new Tab2Handler(activity));
	    }
	    catch (Exception e) {
	    	activity.hideProgress();
	    	e.printStackTrace();
	    }
    }
    
    @Override 
    public final void onDestroy() {
    	super.onDestroy();
    	items.clear();
    }
    
    @Override
	public final void refreshTitle() {
		HeaderView header = (HeaderView) this.findViewById(2131165309);
		header.setTitle(titleText, true, false);
	}
}
