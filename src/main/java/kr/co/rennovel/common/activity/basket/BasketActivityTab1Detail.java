/*
 * Lecture detail screen for the code passed as CODE, listing entries through a CartItemAdapter
 * over items. Before each pager start it writes NetFunnelClient's static service, action and
 * user-data settings from comma-separated basket config values: position 0 for the detail load in
 * onCreate and position 2 for startBunbanRequest. It also sets pager.enabled from the matching
 * character of nfPageBasket, then starts the pager with a DetailCallback or a BasketCallback; the
 * static loadDetail and addLecture build the request URLs, and back presses are ignored while the
 * pager is not idle.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.basket.BasketCallback;
import app.basket.CartItemAdapter;
import app.basket.DetailCallback;

import app.model.ResultList;
import app.model.ServerConfig;

import app.handler.HttpClient2;
import app.handler.LectureLoader;

import app.callback.ClickDispatcher;

import app.callback2.NetFunnelClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class BasketActivityTab1Detail extends BaseActivity {
		
	public BasketActivityTab1Detail self;

	public String code;
	public String upperName;
	public String selectParam;
	public String homeButtonYN;
	    
	public ArrayList items;
    public NetFunnelClient pager;
    public ResultList dataSource;
    
	public RequestLoadingView loadingView;
	public CartItemAdapter adapter; 

	public ListView listView;
	
	public String extraParam;
	/**
	 * Read at construction, so AppConfig.settings must already be loaded when this activity is
	 * created.
	 */
	public final String bunbanYn = AppConfig.settings.getText("bunbanYN");

    @Override
    public final void onBackPressed() {
    	if ( !pager.isIdle() ) return;
    	super.onBackPressed();
    }	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.basket_tab1_detail);
        super.onCreate(savedInstanceState);

		self = this;
		// Created before the NetFunnel setup below, which sets its enabled flag.
		pager = new NetFunnelClient(this);	    

		HeaderView headerView = (HeaderView) findViewById(R.id.headerBox);
		
		code = getIntent().getExtras().getString("CODE");
		upperName = getIntent().getExtras().getString("upperName");
		selectParam = getIntent().getExtras().getString("selectParam");
		homeButtonYN = getIntent().getExtras().getString("homeBtnYN");
		
		items = new ArrayList<>();  // ArrayList 생성	
		
		listView = (ListView) findViewById(R.id.mainListView);
		loadingView = (RequestLoadingView) findViewById(R.id.loadingView);
		adapter = new CartItemAdapter(this, self, items);
		listView.setAdapter(adapter);		
		
		AppSession.getInstance().getServerList().findServer(AppSession.getInstance().getSemesterInfo().univ);
		
		// These NetFunnelClient fields are static and shared, so the values written here hold for
		// every later start until the next write.
		if(NetFunnelClient.initialized) {
	    	ClickDispatcher config = AppConfig.settings;
	    	NetFunnelClient.serviceId = AppUtil.getToken(config.getText("nfSidBasket"),0,",");
	    	NetFunnelClient.actionId = AppUtil.getToken(config.getText("nfAidBasket"),0,",");
	    	NetFunnelClient.userDataYn = AppUtil.getToken(config.getText("nfBidBasket"),0,",");	    	
	    	NetFunnelClient.userDataParam =  AppUtil.getUserDataParam();
	    	String flag = config.getText("nfPageBasket");
	    	
	    	// Only a leading N disables the pager; a null or empty flag, or any other first
	    	// character, enables it. For example, "NYY" disables it and "YYN" enables it here.
	    	if ( flag != null && flag.length() > 0 ) {
	    		
	    		if ( flag.charAt(0) == 'N' ) { 
					pager.enabled = false;	    			
	    		} else {
					pager.enabled = true;	    			
	    		}
	    		
	    	} else {
				pager.enabled = true;	    			
	    	}
		}
		
		pager.start2(new DetailCallback(this));
	}

	public final void startBunbanRequest(String lectCd, String bunbanCd, String extra) {
		if(NetFunnelClient.initialized) {
	    	ClickDispatcher config = AppConfig.settings;
	    	NetFunnelClient.serviceId = AppUtil.getToken(config.getText("nfSidBasket"),2,",");
	    	NetFunnelClient.actionId = AppUtil.getToken(config.getText("nfAidBasket"),2,",");
	    	NetFunnelClient.userDataYn = AppUtil.getToken(config.getText("nfBidBasket"),2,",");	    	
	    	NetFunnelClient.userDataParam =  AppUtil.getUserDataParam();
	    	String flag = config.getText("nfPageBasket");
	    	
	    	// The same rule applies at position 2, which must exist: "YYN" disables the pager,
	    	// while "YN" is too short and enables it.
	    	if ( flag != null && flag.length() > 2 && flag.charAt(2) == 'N' ) {
				pager.enabled = false;	    			
	    	} else {
				pager.enabled = true;	    			
	    	}
		}
		
		pager.start2(new BasketCallback(this, lectCd, bunbanCd, extra));
	}
		
	/**
	 * Static, so the screen is passed in explicitly; the loading indicator is hidden again only if
	 * building or sending the request throws.
	 */
	public static void addLecture(BasketActivityTab1Detail self, String cd, String bunban, String extra) {			
		self.showLoading();

        // The server comes from AppUtil.toServerConfig over the server list, not from findServer
        // by univ as in onCreate.
        ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
        
		try {
			String querys = new String( ThemeSettings.buildUrl(server, ThemeSettings.deptSubjectAddUrl) + 
					"&lectCd=" + encode(cd) );
			if ( bunban != null ) {
				// bunban is appended as is, without encode.
				querys += new String("&bunban=".concat(bunban));
			}			
			if ( extra != null ) {
				// extra is appended raw with no key of its own, so any separator and parameter
				// name must be part of the extra string itself.
				querys += new String(extra);
			}
			
			HttpClient2 client = new HttpClient2(0);
			client.request(querys, new BasketCallback(self, cd, bunban, extra));
				
		} catch (Exception e) {
			self.hideProgress();
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows loading step 1 and requests the detail for self.code, always with beldenixGbn=B and
	 * with selectParam only when it is set; failures are only printed.
	 */
	public static void loadDetail(BasketActivityTab1Detail self) {
		self.loadingView.showStep(1);				

        ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
		try {
			String querys = new String( ThemeSettings.buildUrl(server, ThemeSettings.deptCourseDetailUrl) + 
					"&lectCd=" + encode(self.code) );
			
			querys += new String("&beldenixGbn=B");
			
			if ( self.selectParam != null ) {
				querys += new String("&selectParam="  + self.selectParam);				
			}
						
			LectureLoader loader = new LectureLoader(0);			
			loader.request(querys, new DetailCallback(self));			
								
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// items is cleared after the base class's onDestroy has run.
		items.clear();
	}
	
	@Override
	public final void refreshTitle() {
		HeaderView topView = (HeaderView) findViewById(R.id.headerBox);
		
		// A non-empty upperName replaces the default basket title and is drawn at size 16.
		if(upperName!=null&&!"".equals(upperName)){
			topView.setTitleWithSize(upperName, true, false,16F);
		}else{			
			topView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);	
		}
		
		// The home button is shown only for exactly "Y".
		if(homeButtonYN!=null&&"Y".equals(homeButtonYN)){
			topView.prepareHomeButton(1).setVisibility(View.VISIBLE);
		}				
	}

	/**
	 * Passes lectCd through encode and passes bunban and extraParam as they are. It then finishes
	 * this screen so it is not left under the web page; an exception while adding extras is
	 * swallowed and the activity still starts.
	 */
	public final void openReBeldenixWeb(String lectCd, String bunbanCd) {
		Intent intent = new Intent(self,BasketActivityReBeldenixWeb.class);
		
		try {
			intent.putExtra("lectCd", encode(lectCd));
			intent.putExtra("bunban", bunbanCd);
			intent.putExtra("extra", extraParam);
		} catch (Exception e) {
			String isKO = AppConfig.language;
			e.getMessage();
		}
		startActivity (intent);
		finish();
	}
}
