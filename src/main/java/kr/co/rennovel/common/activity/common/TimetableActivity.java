/*
 * Lists timetable entries in a grid for the beldenixGbn value passed in the launching intent.
 * onCreate builds the grid, attaches a TimetableGridAdapter and an ItemClickHandler, and then
 * calls loadTimetable. loadTimetable shows loading and builds a request URL from the session's
 * server. It then starts a WorkerThread that runs a LectureParser and hands a MessageHandler
 * wrapping a ClickDispatcher bound to this activity. refreshTitle fills both the header title and
 * the timetable caption from action-handler strings.
 */
package kr.co.rennovel.common.activity.common;

import app.background.WorkerThread;
import app.basket.ItemClickHandler;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.callback.ClickDispatcher;
import app.handler.MessageHandler;
import app.lecture.parse.LectureParser;
import app.model.ServerConfig;
import app.model.Timetable;
import app.web.TimetableGridAdapter;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class TimetableActivity extends BaseActivity {

    public int pageSize = 100;
    public int pageIndex;
    public Object[] items;
    public String beldenixGbn;
    public Timetable dataSource;
    public TextView titleView;
    public GridView gridView;
    public TimetableGridAdapter adapter;
    public int selectedIndex;

    public static final int initialState = 0;

    // 요일 코드
    // MON=1, TUE=2, WED=3, THU=4, FRI=5, SAT=6, SUN=7, 공백=맨앞으로
    public final String[] weekdayLabels = { "", "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };

    // ############################################
    // Activity 에서의 이벤트 처리 로직들에 대한 overrides
    // ############################################

    // Activity 가 최초 생성되었을경우 호출.
    // 화면을 구성하고 기본적으로 초기화가 이루어진다.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_timetable);
    	
        super.onCreate(savedInstanceState);
        
        final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        this.titleView = (TextView)findViewById(R.id.hd_text_timetable_title);
        this.adapter = new TimetableGridAdapter(this, getApplicationContext());
        this.gridView = (GridView) findViewById(R.id.gv_timetable);
        this.gridView.setAdapter(this.adapter);

        // The activity must be started with an intent that carries extras, because getExtras() is
        // dereferenced here; the "beldenixGbn" string itself may be null.
        this.beldenixGbn = getIntent().getExtras().getString("beldenixGbn");
        
        // 리스트뷰가 선택되었을 경우
        this.gridView.setOnItemClickListener(new ItemClickHandler(2, this));

        // Loading starts only after the adapter is attached to the grid, so there is a grid ready
        // when results arrive.
        this.loadTimetable();
    }
    
    @Override
    public final void refreshTitle() {
        final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        headerView.setTitle(AppConfig.actionHandler.getText("title_timetable"), true, false);
        
        // Refresh timetable title
        TextView timelineTitle = (TextView) findViewById(R.id.hd_text_timetable_title);
        String selectedText = AppConfig.actionHandler.getText("text_selected");
        // 기본 문구가 설정되어 있으면 그것을 우선 사용한다.
        timelineTitle.setText((!"".equals(AppConfig.actionHandler.getText("text_selected_default")) ? AppConfig.actionHandler.getText("text_selected_default") : selectedText) + " ");
    }
    
    // ############################################
    // 어플리케이션에서 공통으로 사용되는 부분
    // ############################################

    // 시간표 조회 요청
    public final void loadTimetable() {
        // Progress Dialog 생성
        showLoading();
        
        AppSession app = AppSession.getInstance();
        AppSession.getInstance().getSemesterInfo();

        // The server is found in the session's server list by the univ value of the current
        // semester info.
        ServerConfig server = app.getServerList().findServer(app.getSemesterInfo().univ);
        String reqURL;
        try {
        	// "B" selects deptSubjectTimetableUrl and any other value, null included, selects
        	// deptBoardTimetableUrl. beldenixGbn is then appended unencoded, so a null value gives
        	// "&beldenixGbn=null".
        	reqURL = ThemeSettings.buildUrl(server, "B".equals(beldenixGbn) ? ThemeSettings.deptSubjectTimetableUrl : ThemeSettings.deptBoardTimetableUrl) + "&beldenixGbn=" + beldenixGbn;
        	LectureParser xmlParser = new LectureParser();
        	ClickDispatcher handler = new ClickDispatcher(15, this);
            MessageHandler myHandler = new MessageHandler(1, handler);
            // The worker gets the parser, the URL and the MessageHandler; start() returns at once,
            // so loadTimetable does not wait for the response.
            WorkerThread netWorker = new WorkerThread(xmlParser, reqURL, myHandler);
            netWorker.start();
        } catch (Exception e) {
            e.printStackTrace();
            // hideProgress ends the loading state begun at the top of this method when the request
            // could not be built or started.
            hideProgress();
        }
    }
}
