/*
 * Builds the main menu screen: a header with a title or a downloaded logo, a styled info block, an
 * optional server time check, and a menu list whose order comes from a configured digit string.
 * onCreate clamps the stored timeout, requests the menu data through loadMainData, registers a
 * session broadcast receiver and starts a timer thread; onDestroy undoes the last two. Taps lead
 * to onConfirmed, which opens a hybrid screen or the notice screen, or sends a check request.
 * loadTimeCheck asks for the server time and counts attempts in loadCount. onServerTime stores the
 * clock gap in preferences and schedules either the time display updater or an ActivityTask.
 */
package kr.co.rennovel.common.activity.main;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.background.AppBroadcastReceiver;
import app.background.ActivityTask;
import app.background.CompatHelper;
import app.background.MainSyncHandler;
import app.background.MediaCompletionListener;
import app.background.MediaPreparedListener;
import app.background.MainResultHandler;
import app.background.ServerTimeCallback;
import app.background.TimeDisplayUpdater;
import app.background.WorkerThread;

import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.model.ServerList;

import app.handler.HttpClient2;

import app.lecture.ui.MainMenuAdapter;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;

import app.basket.ItemClickHandler;

import app.dialog.AlertDialogBuilder;

import bitmapconfig.BitmapConfigHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.rennovel.common.activity.core.MainHybridActivity;
import kr.co.rennovel.common.activity.notice.NoticeActivity;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.R;

public class MainActivity extends BaseActivity {

	/** 메인 액티비티 인스턴스 */
	public static MainActivity instance = null;

	/** 현재 액티비티 */
	public static BaseActivity appActivity;

	/** 현재 화면 타이틀 */

	public HeaderView header;

	/** 메인 화면 목록 어댑터 */

	public MainMenuAdapter adapter;

	/** 메인 화면 목록 뷰 */
	public ListView listView;

	/** 타임 체크 결과 */
	public TextView timeView;

	/** 타임 체크 시작 스트링 */
	public String timeString;

	/** 날짜 포멧 */
	public SimpleDateFormat dateFormat;

	/** 밀리세컨 날짜 포멧 */
	public SimpleDateFormat dateFormatMillis;

	/** 시간 포멧 */
	public SimpleDateFormat timeFormat;

	/** 미디어 플레이어 */
	public MediaPlayer player;

	/** 시간체크 카운트 */
	public int loadCount = 0;

	/** 세션 방송 수신기 */
	public AppBroadcastReceiver receiver = null;

	/**
	 * 시작 시간
	 */
	public long startTime = 0;

	/**
	 * 타이머 스레드
	 */
	public WorkerThread timerThread = null;

	/**
	 * 이동 전 시간 정보
	 */
	public long prevTime = 0;

	/**
	 * 테마 사용 여부 (앱 실행 기준 고정)
	 */
	public boolean themeEnabled = false;

	/** Native time */
	public native long nowmsJNI();

	/**
	 * 액티비티 종료
	 */
	@Override
	public final void onBackPressed() {
		ActionHandler texts = AppConfig.actionHandler;
		AlertDialogBuilder dialog = AlertDialogBuilder.create(this, texts.getText("alert_msg_15"));
		dialog.setPositiveText(texts.getText("text_ok"));
		dialog.setNegativeText(texts.getText("text_cancel"));

		// The back key never finishes the screen here; the answer to the confirmation goes to a
		// MainSyncHandler bound to this activity.
		dialog.callback = new MainSyncHandler(this);
		dialog.show();
	}

	/**
	 * 액티비티 생성
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession session = AppSession.getInstance();
		// This server entry feeds only the title and the logo URL in onCreate.
		ServerConfig sconfig = session.getServerList().findServer(session.getSemesterInfo().univ);

		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

		setContentView(R.layout.activity_main_list);

		SharedPreferences pref = getSharedPreferences("SaveUserInfo", MODE_PRIVATE);
		if (pref != null) {
			ClickDispatcher config = AppConfig.settings;

			// Configured timeouts are minutes and are stored as seconds, so a max_timeout of 30
			// gives maxSec 1800.
			long maxSec = Long.parseLong(config.getText("max_timeout")) * 60L;

			long defSec = Long.parseLong(config.getText("default_timeout")) * 60L;

			// A stored 0 or missing key saves the default. A value above the maximum is clamped
			// and saved back. Example with default 10 and max 30 minutes: stored 0 becomes 600,
			// stored 2400 becomes 1800, and stored 900 stays 900.
			if (pref.getLong("timeOut", 0) == 0) {
				// 저장된 값 없음
				AppConfig.timeout = defSec;

				SharedPreferences.Editor ed = pref.edit();
				ed.putLong("timeOut", defSec);
				ed.commit();
			} else if (pref.getLong("timeOut", 0) > maxSec) {
				// 최대값 초과
				AppConfig.timeout = maxSec;

				SharedPreferences.Editor ed = pref.edit();
				ed.putLong("timeOut", maxSec);
				ed.commit();
			} else {
				// 저장된 값 사용
				AppConfig.timeout = pref.getLong("timeOut", AppConfig.timeout);
			}

			// themeEnabled is read once here; onRestart later compares it with the current dark
			// mode.
			this.themeEnabled = pref.getBoolean("theme", false);
		}

		instance = this;

		Context context = getApplicationContext();

		this.header = (HeaderView) findViewById(R.id.header);

		String title = null;

		// English uses the server's label2 and other languages its univName. A non-empty univNm
		// from the semester info overrides both.
		if (AppConfig.language.equals("en")) {
			title = sconfig.label2;
		} else {
			title = sconfig.univName;
		}

		if (!"".equals(session.getSemesterInfo().univNm)) {
			title = session.getSemesterInfo().univNm;
		}

		try {
			// An empty logo name shows the text title. Otherwise the header icon is shown and the
			// logo is fetched from the server's base URL joined with the name.
			if ("".equals(sconfig.name)) {
				this.header.setTitle(title, false, true);
			} else {
				this.header.setHeaderVisibility(true, false, true);

				ImageView iv = this.header.getHeaderIcon();

				String imgUrl = sconfig.getUrl() + "/" + sconfig.name;

				Bitmap.Config config = BitmapConfigHolder.DEFAULT_CONFIG;

				// 로고는 네트워크에서 받으므로 화면 스레드를 막지 않도록 작업 스레드에서 받아 화면 스레드에서 붙인다
				String headerTitle = title;
				new Thread(() -> {
					Bitmap bitmap = null;

					// If the stream cannot be opened, is stays null and the UI step below falls
					// back to the text title.
					InputStream is = null;
					try {
						is = (new URL(imgUrl)).openStream();
					} catch (Exception e) {
						String language = AppConfig.language;
						String message = e.getMessage();
						// 예외 정보 무시
					}
					try {
						if (is != null) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPreferredConfig = config;
							// decodeStream returns null for data it cannot decode, which also
							// leads to the text title.
							bitmap = BitmapFactory.decodeStream(is, null, options);
							is.close();
						}
					} catch (Exception e) {
						bitmap = null;
					}

					// The UI lambda needs an effectively final copy of bitmap.
					Bitmap loaded = bitmap;
					runOnUiThread(() -> {
						if (loaded == null) {
							this.header.setTitle(headerTitle, false, true);
						} else {
							iv.setImageBitmap(loaded);
							iv.setMaxHeight(258);
							iv.setMaxWidth(60);
						}
					});
				}).start();
			}
		} catch (Exception e2) {
			// Only exceptions raised before the thread starts reach this fallback.
			this.header.setTitle(title, false, true);
		}

		TextView infoView = (TextView) findViewById(R.id.info);

		// When the semester info has no info text, stdInfo and name are joined by a space.
		String infoString = (session.getSemesterInfo().info == null)
				? session.getSemesterInfo().stdInfo + " " + session.getSemesterInfo().name
				: session.getSemesterInfo().info;

		infoView.setText(session.getSemesterInfo().name);
		ClickDispatcher config = AppConfig.settings;
		String mainInfo = config.getText("mainInfo");
		// The background colour is token 4 of the @-separated mainInfo, or token 6 when the theme
		// is on. It is used behind both the time view and the info text.
		String color = AppUtil.getToken(mainInfo, 4, "@");
		if (this.themeEnabled) {
			color = AppUtil.getToken(mainInfo, 6, "@");
		}

		String mainInfo_sub = config.getText("mainInfo_sub");
		String titleServer = session.getSemesterInfo().name;

		SpannableStringBuilder info1_span = null;
		SpannableStringBuilder info2_span = null;

		try {
			// Dark mode picks the dark styling variant. A styling exception is swallowed and
			// leaves the span null.
			info1_span = ThemeSettings.darkMode
					? AppUtil.styledTextDark(mainInfo, infoString)
					: AppUtil.styledText(mainInfo, infoString);
		} catch (Exception e) {
			String language = AppConfig.language;
			String message = e.getMessage();
			// 예외 무시
		}

		try {
			info2_span = AppUtil.styledText(mainInfo_sub, titleServer);
		} catch (Exception e) {
			String language = AppConfig.language;
			String message = e.getMessage();
			// 예외 무시
		}

		this.timeView = (TextView) findViewById(R.id.timeView);

		String timeCheckUse = config.getText("timeCheck_useYN");
		this.timeString = config.getText("timeCheck_string");
		String timeCheckColor = AppUtil.getToken(config.getText("timeCheck_style"), 2, "@");

		// 타임 체크
		if ("Y".equals(timeCheckUse)) {
			// Each time check started here resets the stored timePrevious to 0.
			SharedPreferences.Editor ed = pref.edit();
			ed.putLong("timePrevious", 0);
			ed.commit();

			// All three formats use Seoul time, so shown times do not depend on the device's zone.
			this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREAN);
			this.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

			this.dateFormatMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREAN);
			this.dateFormatMillis.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

			this.timeFormat = new SimpleDateFormat("HH:mm:ss:S", Locale.KOREAN);
			this.timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

			this.timeView.setTextColor(Color.parseColor(timeCheckColor));
			this.timeView.setBackgroundColor(Color.parseColor(color));

			// This runs after timeView and its colours are set, because loadTimeCheck writes its
			// loading text into timeView.
			loadTimeCheck();
		} else {
			this.timeView.setVisibility(View.GONE);
		}
		// This replaces the plain semester name set earlier with both styled parts.
		infoView.setText(TextUtils.concat(info1_span, " \n", info2_span));
		infoView.setBackgroundColor(Color.parseColor(color));

		this.adapter = new MainMenuAdapter();

		this.adapter.items = new ArrayList<>();

		this.listView = (ListView) findViewById(R.id.mainlist);
		this.listView.setAdapter(this.adapter);

		String language = AppConfig.language;
		infoView.getHeight();
		this.timeView.getHeight();

		String bgcolor = config.getText("bgcolor_main");

		// mainSeq is chosen by the semester's mainType, and every X is removed. Each digit 0 to 4
		// then adds one item in string order, and other characters are skipped. Example: "0X24"
		// becomes "024", giving the mainNotice, mainBasket and mainSpare items.
		String sq = config.getText("mainSeq" + session.getSemesterInfo().mainType).replaceAll("X", "");

		char[] chars = sq.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '0') {
				this.adapter.addItem("main_img01", config.getText("mainNotice"), config.getText("mainNotice_sub"));

			} else if (chars[i] == '1') {
				this.adapter.addItem("main_img02", config.getText("mainSearch"), config.getText("mainSearch_sub"));

			} else if (chars[i] == '2') {
				this.adapter.addItem("main_img03", config.getText("mainBasket"), config.getText("mainBasket_sub"));

			} else if (chars[i] == '3') {
				this.adapter.addItem("main_img04", config.getText("mainBeldenix"), config.getText("mainBeldenix_sub"));

			} else if (chars[i] == '4') {
				this.adapter.addItem("main_img05", config.getText("mainSpare"), config.getText("mainSpare_sub"));
			}
		}

		this.listView.setOnItemClickListener(new ItemClickHandler(5, this));

		loadMainData();

		Handler handler = new Handler();
		IntentFilter filter = new IntentFilter();
		// The receiver only gets broadcasts with this action and a session: data URI.
		filter.addAction("android.intent.action.TIMMER");
		filter.addDataScheme("session");
		this.receiver = new AppBroadcastReceiver(0, this);

		// From Android 13 on, registration goes through CompatHelper; older versions use plain
		// registerReceiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			CompatHelper.registerReceiverCompat(this, this.receiver, filter);
		} else {
			registerReceiver(this.receiver, filter);
		}

		// startTime comes from the native clock nowmsJNI rather than System.currentTimeMillis.
		this.startTime = nowmsJNI();

		// The thread gets the Handler created above on the main thread; onDestroy interrupts it.
		this.timerThread = new WorkerThread(this, handler, 0);

		this.timerThread.start();
	}

	/**
	 * 타임 체크
	 */
	public final void loadTimeCheck() {
		// The old count is compared before the increment takes effect. With timeCheck_stopCount 3,
		// calls run at counts 0, 1 and 2, and the fourth call clears the text and stops.
		// onServerTime resets the count when the check starts.
		int prevCount = this.loadCount++;

		ClickDispatcher config = AppConfig.settings;

		if (prevCount >= Integer.parseInt(config.getText("timeCheck_stopCount"))) {
			this.timeView.setText("");

			return;
		} else {
			this.timeView.setText(config.getText("timeCheck_loadingString"));
		}

		// The time check uses the entry that toServerConfig derives from the whole server list,
		// not the one matched to the university.
		ServerConfig defaultServer = AppUtil.toServerConfig(AppSession.getInstance().getServerList());

		String url = config.getText("timeCheck_url");

		// A URL without a query gets chk=Y added; a URL that already has a ? is left unchanged.
		if (!url.contains("?")) {
			url = url + "?chk=Y";
		}

		// The send time travels with the ServerTimeCallback, so elapsed time can be measured when
		// the answer arrives.
		long testMillis = System.currentTimeMillis();

		try {
			String full = ThemeSettings.buildUrl(defaultServer, url);
			HttpClient2 client = new HttpClient2(0);
			client.request(full, new ServerTimeCallback(this, testMillis));
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 액티비티 파괴
	 */
	@Override
	public final void onDestroy() {
		Log.e("onDestroy", "onDestroy");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The exception is ignored so destruction continues.
		if (this.receiver != null) {
			try {
				unregisterReceiver(this.receiver);
			} catch (IllegalArgumentException ignored) {
			}
		}

		// The thread is interrupted only while alive, and the field is cleared either way.
		if (this.timerThread != null && this.timerThread.isAlive()) {
			this.timerThread.interrupt();
		}
		this.timerThread = null;

		super.onDestroy();
	}

	/**
	 * 액티비티 재시작
	 */
	@Override
	public final void onRestart() {
		super.onRestart();
		String language = AppConfig.language;

		// 테마가 바뀌었으면 화면을 다시 띄움
		if (ThemeSettings.darkMode != this.themeEnabled) {
			// finish followed by starting the same intent rebuilds the screen, so onCreate reads
			// the theme again.
			finish();
			startActivity(getIntent());
		}
	}

	/**
	 * 창 포커스 변경
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {

	}

	/**
	 * 상단 타이틀 재조정
	 */
	@Override
	public final void refreshTitle() {
	}

	/**
	 * 메인 데이터 로딩
	 */
	public final void loadMainData() {
		AppSession session = AppSession.getInstance();
		ServerConfig sconfig = session.getServerList().findServer(session.getSemesterInfo().univ);

		// The menu data address is the semester's sqliteInfo, resolved against the matched server;
		// MainSyncHandler gets the response.
		String indexUrl = session.getSemesterInfo().sqliteInfo;

		try {
			String full = ThemeSettings.buildUrl(sconfig, indexUrl);
			HttpClient2 client = new HttpClient2(0);
			client.request(full, new MainSyncHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 메인 메뉴 선택 처리
	 */
	public static void onConfirmed(MainActivity activity, int index) {
		// The indicator is hidden right away when a screen opens or a request cannot be sent.
		activity.showLoading();

		AppSession session = AppSession.getInstance();
		ServerList serverList = session.getServerList();
		SemesterInfoResponse semester = session.getSemesterInfo();
		ServerConfig sconfig = serverList.findServer(semester.univ);

		String hybridCode = semester.mainHybridType;
		String hybridFlags = AppConfig.settings.getText("mainHybrid" + hybridCode);

		// 하이브리드 화면으로 여는 메뉴
		if (hybridFlags != null && !"".equals(hybridFlags) && !"NNNNN".equals(hybridFlags)) {
			char[] flags = hybridFlags.toCharArray();
			if (flags != null && flags.length > 0) {
				for (int i = 0; i < flags.length; i++) {
					// Flag positions start at 0 and menu indexes at 1, so flag i matches index i +
					// 1. With flags "NYNNN", only index 2 opens MainHybridActivity, with
					// search_idx "2".
					if (flags[i] == 'Y' && i + 1 == index) {
						Intent intent = new Intent(activity, MainHybridActivity.class);
						intent.putExtra("search_idx", "" + index);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
						activity.hideProgress();
						return;
					}
				}
			}
		}

		// Without a hybrid match, index 1 opens the notice screen. Indexes 2 to 5 each send a
		// check request whose MainResultHandler gets the index and the type 1, 2, 3 or 0
		// respectively.
		if (index == 1) {
			Intent intent = new Intent(activity, NoticeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.hideProgress();
		} else if (index == 2) {
			try {
				String full = ThemeSettings.buildUrl(sconfig, ThemeSettings.deptCourseCheckUrl);
				new HttpClient2(0).request(full, new MainResultHandler(activity, index, 1));
			} catch (Exception e) {
				e.printStackTrace();
				activity.hideProgress();
			}
		} else if (index == 3) {
			try {
				String full = ThemeSettings.buildUrl(sconfig, ThemeSettings.deptSubjectCheckUrl);
				new HttpClient2(0).request(full, new MainResultHandler(activity, index, 2));
			} catch (Exception e) {
				e.printStackTrace();
				activity.hideProgress();
			}
		} else if (index == 4) {
			try {
				String full = ThemeSettings.buildUrl(sconfig, ThemeSettings.deptBoardCheckUrl);
				new HttpClient2(0).request(full, new MainResultHandler(activity, index, 3));
			} catch (Exception e) {
				e.printStackTrace();
				activity.hideProgress();
			}
		} else if (index == 5) {
			try {
				String full = ThemeSettings.buildUrl(sconfig, ThemeSettings.deptCourseSpareCheckUrl);
				new HttpClient2(0).request(full, new MainResultHandler(activity, index, 0));
			} catch (Exception e) {
				e.printStackTrace();
				activity.hideProgress();
			}
		}
	}

	
	/**
	 * Decides from the round trip since requestMillis. If it exceeds timeCheck_checkElpasedTime
	 * seconds, timeRetry is set and timeStart cleared. Otherwise the local clock's offset from
	 * serverTime is stored, as 0 when within timeCheck_stopGapTime seconds.
	 */
	public static void onServerTime(MainActivity activity, long requestMillis, long serverTime) {
		ClickDispatcher config = AppConfig.settings;
	
		String timeCheck_delay = config.getText("timeCheck_delay");
		String timeCheck_checkElpasedTime = config.getText("timeCheck_checkElpasedTime");
		String timeCheck_stopGapTime = config.getText("timeCheck_stopGapTime");
	    
		// The delay setting is cut to whole seconds before scaling, so 1.5 gives 1000 ms, not
		// 1500.
		long delay = (long) Float.parseFloat(timeCheck_delay);
		delay *= 1000;
		long timer = System.currentTimeMillis();
		String language = AppConfig.language;
		float checkElpasedSec = Float.parseFloat(timeCheck_checkElpasedTime);
	
		// Example: a request sent at 10000 ms and answered at 10800 ms gives deltaSec 0.8.
		float deltaSec = (float)(timer - requestMillis) / 1000.0F; 
        
		long currentSystemTime = System.currentTimeMillis(); 

		if (deltaSec > Float.parseFloat(timeCheck_checkElpasedTime)) {
			SharedPreferences pref = activity.getSharedPreferences("SaveUserInfo", MODE_PRIVATE);
	
			if (pref != null) {
				SharedPreferences.Editor ed = pref.edit();
				ed.putBoolean("timeRetry", true);
				ed.putBoolean("timeStart", false);
				ed.commit();
			}
		} else {
			SharedPreferences pref = activity.getSharedPreferences("SaveUserInfo", MODE_PRIVATE);

			if (pref != null) {
				SharedPreferences.Editor ed = pref.edit();
				long diffMs = System.currentTimeMillis() - serverTime;

				// Example with stopGapTime 0.5: a local clock 300 ms ahead stores timeGap 0, and
				// one 1200 ms ahead stores 1200.
				if (Math.abs(diffMs) <= Float.parseFloat(timeCheck_stopGapTime) * 1000.0F) {
					ed.putLong("timeGap", 0);
				} else {
					ed.putLong("timeGap", diffMs);
				}

				ed.putBoolean("timeRetry", false);
				ed.putBoolean("timeStart", true);
				ed.commit();
			}
		}

		SharedPreferences pref = activity.getSharedPreferences("SaveUserInfo", MODE_PRIVATE);

		// timeStart is read back from preferences instead of being taken from the branch above.
		boolean timeStarted = pref.getBoolean("timeStart", false);

		if (timeStarted) {
			// Resetting loadCount gives a later loadTimeCheck cycle its full number of attempts.
			activity.loadCount = 0;

			String timeCheck_thread_android = config.getText("timeCheck_thread_android");
			// timeCheck_thread_android seconds become milliseconds, so 0.25 gives 250. This value
			// is the first delay and is also handed to TimeDisplayUpdater.
			long timer1 = (long) (Float.parseFloat(timeCheck_thread_android) * 1000F * 1.0F);
			
			String timeCheck_changeGapTime = config.getText("timeCheck_changeGapTime");
			long gapSec = (long) (Float.parseFloat(timeCheck_changeGapTime) * 1000F * 1.0F);
			

			String soundPlayGap = config.getText("soundPlayGap");
			long delay1 = (long) (Float.parseFloat(soundPlayGap) * 1000);

			Handler timeHandler = new Handler();
			// The start sound player is created once and then reused on later answers; its
			// listeners are set again each time.
			if (activity.player == null) {
				activity.player = MediaPlayer.create(activity, R.raw.start);
				activity.player.setAudioStreamType(3);
			}

			activity.player.setOnCompletionListener(new MediaCompletionListener());
			activity.player.setOnPreparedListener(new MediaPreparedListener());

			timeHandler.postDelayed(new TimeDisplayUpdater(activity, timeHandler, timer1, gapSec, delay1), timer1);
		} else {
			// When the check did not start, an ActivityTask with the preferences is posted after
			// delay milliseconds.
			Handler timeHandler = new Handler();
			timeHandler.postDelayed(new ActivityTask(activity, pref, 0), delay);
		}
	}

}
