package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Debug;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.DialogManager;
import app.callback.SettingsHandler;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.handler.MessageHandler;
import app.handler.RequestThread;
import app.model.BaseItem;
import app.model.CartItem;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.model.ServerList;
import app.security.AppSession;
import app.security.ThemeSettings;
import kr.co.rennovel.lib.util.SecretAES;

/**
 * 공통 유틸리티 + HTTP 요청 기반 클래스.
 * 하위 클래스(LectureLoader, CachedLectureLoader, HttpClient2)는 fetch(url)을 구현하고,
 * request(url, callback)은 RequestThread 에서 fetch 한 결과를 UI 스레드의 callback 으로 돌려준다.
 */
public abstract class AppUtil {

	private static final String TAG = "AppUtil";

	/** URL 을 읽어 결과 모델을 만든다 (호출한 스레드에서 동기 실행) */
	public abstract BaseItem fetch(String url);

	/** 비동기 요청: 결과는 MessageHandler(0) 를 거쳐 cb.onResult(결과|null) 로 전달 */
	public final void request(String url, Callback cb) {
		new RequestThread(this, url, new MessageHandler(0, cb)).start();
	}

	// ---------------------------------------------------------------- JSON

	/** 키의 문자열 값, 없거나 null 이면 null */
	public static String getString(JSONObject json, String key) {
		return getStringOr(json, key, null);
	}

	/** 키의 문자열 값, 없거나 null 이면 dflt */
	public static String getStringOr(JSONObject json, String key, String dflt) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return dflt;
		}
		return json.optString(key, dflt);
	}

	/** 키의 정수 값 (숫자 문자열 포함), 실패 시 0 */
	public static int getInt(JSONObject json, String key) {
		return toInt(getString(json, key));
	}

	// ---------------------------------------------------------------- 문자열 / 숫자

	/** delim 으로 나눈 n 번째(0부터) 조각, 없으면 null */
	public static String getToken(String s, int n, String delim) {
		if (s == null || n < 0) {
			return null;
		}
		int start = 0;
		for (int i = 0; i < n; i++) {
			int pos = s.indexOf(delim, start);
			if (pos < 0) {
				return null;
			}
			start = pos + delim.length();
		}
		int end = s.indexOf(delim, start);
		return end < 0 ? s.substring(start) : s.substring(start, end);
	}

	/** 정수 변환 (앞뒤 공백 무시), 숫자가 아니면 0 */
	public static int toInt(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s.trim());
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	/** 실수 변환, 숫자가 아니면 0 */
	public static float toFloat(String s) {
		if (s == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/** flags 의 n 번째 문자가 'Y' 인지 */
	public static boolean isAllowed(int n, String flags) {
		return flags != null && n >= 0 && flags.length() > n && flags.charAt(n) == 'Y';
	}

	/** UTF-8 URL 인코딩 (null 은 "") */
	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** 점으로 나눈 버전 비교: a 가 새 버전이면 1, 같으면 0, 이전이면 -1 */
	public static int compareVersion(String a, String b) {
		String[] pa = a == null ? new String[0] : a.trim().split("\\.");
		String[] pb = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int va = i < pa.length ? toInt(pa[i]) : 0;
			int vb = i < pb.length ? toInt(pb[i]) : 0;
			if (va != vb) {
				return va > vb ? 1 : -1;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- 세션 / 서버

	/** 로그인한 학교의 서버 설정 (없으면 목록의 첫 서버) */
	public static ServerConfig toServerConfig(ServerList list) {
		if (list == null) {
			return null;
		}
		ServerConfig config = list.findServer(AppSession.getInstance().getSemesterInfo().univ);
		if (config == null && !list.servers.isEmpty()) {
			config = (ServerConfig) list.servers.get(0);
		}
		return config;
	}

	/** NetFunnel 진입 URL 에 붙는 사용자 값 ("&user_data=<id>"), 로그인 전이면 null */
	public static String getUserDataParam() {
		SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
		if (info.id == null || "".equals(info.id)) {
			return null;
		}
		return "&user_data=" + encode(info.id);
	}

	/** 단말 식별값 (ANDROID_ID) */
	public static String getDeviceId(Activity activity) {
		String id = null;
		try {
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	/** 일반 요청 URL: 학교 키로 암호화한 요청 시각(temp)을 붙인다 */
	public static String wrapUrl(String key, String url) throws Exception {
		return url + (url.contains("?") ? "&" : "?") + "temp=" + encode(SecretAES.encrypt(key, String.valueOf(System.currentTimeMillis())));
	}

	/** 로그인 URL: 호출자(LoginActivity)가 단말값이 든 temp 를 직접 붙이므로 그대로 */
	public static String wrapLoginUrl(String key, String url) throws Exception {
		if (key == null) {
			throw new IllegalArgumentException("no key");
		}
		return url;
	}

	// ---------------------------------------------------------------- 표 (xml)

	public static void loadMessages(InputStream in, ActionHandler table, boolean merge) {
		table.load(in, merge);
	}

	public static void loadConfig(InputStream in, ClickDispatcher table, boolean merge) {
		table.load(in, merge);
	}

	public static void loadSqlite(InputStream in, SettingsHandler table, boolean merge) {
		table.load(in, merge);
	}

	public static void loadImages(InputStream in, DialogManager table, boolean merge) {
		table.load(in, merge);
	}

	/** 로그인 화면 스타일: JSON 파일 {section:{key: 값 | {light|dark|android: 값}}} */
	private static final HashMap<String, JSONObject> styleCache = new HashMap<String, JSONObject>();

	public static String getStyle(String stylePath, String section, String key, String variant) {
		try {
			JSONObject root;
			synchronized (styleCache) {
				root = styleCache.get(stylePath);
				if (root == null) {
					StringBuilder sb = new StringBuilder();
					BufferedReader br = new BufferedReader(new FileReader(stylePath));
					try {
						for (String line; (line = br.readLine()) != null; ) {
							sb.append(line).append('\n');
						}
					} finally {
						br.close();
					}
					root = new JSONObject(sb.toString());
					styleCache.put(stylePath, root);
				}
			}
			JSONObject sec = root.optJSONObject(section);
			if (sec == null || !sec.has(key)) {
				return null;
			}
			JSONObject variants = sec.optJSONObject(key);
			if (variants == null) {
				return sec.getString(key);
			}
			String v = variant == null ? "android" : variant;
			if ("light".equals(v) && ThemeSettings.darkMode) {
				v = "dark";
			}
			return variants.has(v) ? variants.getString(v) : variants.optString("light", null);
		} catch (Exception e) {
			Log.w(TAG, "style " + section + "." + key + ": " + e);
			return null;
		}
	}

	/** 서버리스트의 stylePath 가 http 주소이면 (요청 스레드에서) 받아 두어 getStyle 이 같은 경로로 읽게 한다 */
	public static void loadStyle(String stylePath) {
		if (stylePath == null || !stylePath.startsWith("http")) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(stylePath).openConnection();
			conn.setReadTimeout(ThemeSettings.readTimeout * 1000);
			conn.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				InputStream in = conn.getInputStream();
				try {
					copy(in, bo);
				} finally {
					in.close();
				}
				JSONObject root = new JSONObject(bo.toString("UTF-8"));
				synchronized (styleCache) {
					styleCache.put(stylePath, root);
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.w(TAG, "style " + stylePath + ": " + e);
		}
	}

	// ---------------------------------------------------------------- 화면 꾸미기

	/** top(위 여백), width, height 를 주어진 픽셀 그대로 배치하고 alpha 적용 (% 환산은 호출하는 쪽에서 한다) */
	public static void applyLayout(View view, int top, int width, int height, String alpha) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.MarginLayoutParams(-2, -2);
		}
		lp.width = width;
		lp.height = height;
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		}
		view.setLayoutParams(lp);
		if (alpha != null) {
			view.setAlpha(toFloat(alpha));
		}
	}

	/** 입력 상자: 배치 + 배경색/테두리/둥글기/왼쪽 여백 */
	public static void applyTextBoxStyle(View view, int top, int width, int height, String alpha, String colour,
			String borderWidth, String leftPadding, String radius) {
		applyLayout(view, top, width, height, null);
		GradientDrawable bg = new GradientDrawable();
		int c = Color.parseColor(colour);
		bg.setColor(Color.argb((int) (toFloat(alpha) * 255), Color.red(c), Color.green(c), Color.blue(c)));
		bg.setStroke(toInt(borderWidth), c);
		bg.setCornerRadius(toInt(radius));
		view.setBackground(bg);
		view.setPadding(toInt(leftPadding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
	}

	/** 버튼: "글@bold@크기@글색@배경색@누름색@alpha@둥글기@" */
	public static void applyButtonStyle(Button button, String spec) {
		button.setText(styledText(spec, getToken(spec, 0, "@")));
		String bg = getToken(spec, 4, "@");
		String click = getToken(spec, 5, "@");
		float radius = toInt(getToken(spec, 7, "@"));
		if (bg != null && bg.startsWith("#")) {
			GradientDrawable normal = new GradientDrawable();
			normal.setColor(Color.parseColor(bg));
			normal.setCornerRadius(radius);
			GradientDrawable pressed = new GradientDrawable();
			pressed.setColor(Color.parseColor(click != null && click.startsWith("#") ? click : bg));
			pressed.setCornerRadius(radius);
			button.setBackground(makeSelector(normal, pressed));
		}
		String alpha = getToken(spec, 6, "@");
		if (alpha != null && !"".equals(alpha)) {
			button.setAlpha(toFloat(alpha));
		}
	}

	/** 버튼 글자: '@' 스타일 문자열의 0번째 글을 스타일을 입혀 표시 */
	public static void setButtonText(Button button, String spec) {
		button.setText(styledText(spec, getToken(spec, 0, "@")));
	}

	/** 버튼 배경 그림: 파일 경로, assets 이름, drawable 이름 순으로 찾는다 */
	public static void setButtonImage(View button, String imageRef) {
		if (button == null || imageRef == null || "".equals(imageRef)) {
			return;
		}
		Context ctx = button.getContext();
		Drawable d = null;
		try {
			File f = new File(imageRef);
			if (!f.isAbsolute()) {
				f = new File(ctx.getFilesDir(), "resource/" + imageRef);
			}
			if (f.exists()) {
				d = Drawable.createFromPath(f.getAbsolutePath());
			} else {
				InputStream in = ctx.getAssets().open(imageRef);
				try {
					d = Drawable.createFromStream(in, imageRef);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			String name = imageRef.replaceAll("\\..*$", "");
			int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
			if (id != 0) {
				d = ctx.getResources().getDrawable(id);
			}
			// the stand-in art (res/drawable) carries no word: a button's word is the string of the same name
			int word = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
			if (word != 0 && button instanceof TextView) {
				((TextView) button).setText(word);
			} else if (word != 0) {
				button.setContentDescription(ctx.getText(word));
			}
		}
		if (d != null) {
			button.setBackground(d);
		}
	}

	/** '@' 스타일(글@bold@크기@글색@배경색@다크글색@다크배경색)을 text 에 입힌다 */
	public static SpannableStringBuilder styledText(String spec, String text) {
		return styled(spec, text, 3);
	}

	/** 다크 테마용 (다크 글색 사용) */
	public static SpannableStringBuilder styledTextDark(String spec, String text) {
		return styled(spec, text, 5);
	}

	private static SpannableStringBuilder styled(String spec, String text, int colourField) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		int len = sb.length();
		String bold = getToken(spec, 1, "@");
		if (bold != null && bold.toLowerCase().contains("bold")) {
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, len, 33);
		}
		int size = toInt(getToken(spec, 2, "@"));
		if (size > 0) {
			sb.setSpan(new AbsoluteSizeSpan(size, true), 0, len, 33);
		}
		String colour = getToken(spec, colourField, "@");
		if (colour != null && colour.startsWith("#")) {
			sb.setSpan(new ForegroundColorSpan(Color.parseColor(colour)), 0, len, 33);
		}
		return sb;
	}

	/** 스타일("@bold@크기@글색")을 입힌 글, fgColour 가 있으면 그 색 */
	public static SpannableStringBuilder applyStyle(String style, Spanned text, String fgColour) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		int len = sb.length();
		String bold = getToken(style, 1, "@");
		if (bold != null && bold.toLowerCase().contains("bold")) {
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, len, 33);
		}
		int size = toInt(getToken(style, 2, "@"));
		if (size > 0) {
			sb.setSpan(new AbsoluteSizeSpan(size, true), 0, len, 33);
		}
		String colour = fgColour != null && fgColour.startsWith("#") ? fgColour : getToken(style, 3, "@");
		if (colour != null && colour.startsWith("#")) {
			sb.setSpan(new ForegroundColorSpan(Color.parseColor(colour)), 0, len, 33);
		}
		return sb;
	}

	/** 강의 행의 본문 (서버가 준 HTML contents) */
	public static Spanned buildItemText(CartItem item) {
		String html = item.contents == null || "".equals(item.contents)
				? (item.lectCdDisp == null ? "" : item.lectCdDisp) + " " + (item.lectName == null ? "" : item.lectName)
				: item.contents;
		return Html.fromHtml(html);
	}

	/** 보통/누름 두 상태의 배경 */
	public static Drawable makeSelector(Drawable normal, Drawable pressed) {
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, pressed);
		d.addState(new int[] { android.R.attr.state_selected }, pressed);
		d.addState(new int[0], normal);
		return d;
	}

	/** 색 문자열 두 개로 만든 보통/누름 배경 */
	public static Drawable selectorDrawable(String offColour, String onColour) {
		return makeSelector(new ColorDrawable(Color.parseColor(offColour)), new ColorDrawable(Color.parseColor(onColour)));
	}

	/** 목록 선택 표시 (누를 때만 회색) */
	public static Drawable getSelector() {
		return makeSelector(new ColorDrawable(Color.TRANSPARENT),
				new ColorDrawable(Color.parseColor(ThemeSettings.darkMode ? "#393939" : "#E9E9E9")));
	}

	/** 인덱스 바 표시 여부: sqlite 표 "index<mode>_yn<suffix>" 의 level 번째 문자가 'N' 이면 GONE */
	public static int visibilityFor(int mode, int level, String suffix) {
		String flags = SettingsHandler.getInstance().getText("index" + mode + "_yn" + suffix);
		return flags != null && flags.length() > level && flags.charAt(level) == 'N' ? View.GONE : View.VISIBLE;
	}

	/** 테마 ("dark"/"light") 에 맞춘 대화상자 테마 */
	public static void applyTheme(String theme) {
		ThemeSettings.darkMode = "dark".equals(theme);
		ThemeSettings.dialogTheme = ThemeSettings.darkMode ? android.R.style.Theme_DeviceDefault_Dialog_Alert
				: android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	}

	/** 스크롤뷰를 view 위치(+offset)로 부드럽게 이동 */
	public static void smoothScroll(View view, ScrollView scrollView, int offset) {
		if (view != null && scrollView != null) {
			scrollView.smoothScrollTo(0, view.getTop() + offset);
		}
	}

	/** NetFunnel 차단 안내 */
	public static void showAlert(ActionHandler table, Context context, String title) {
		AlertDialogBuilder dialog = AlertDialogBuilder.create(context, title);
		dialog.setPositiveText(table.getText("text_ok"));
		dialog.show();
	}

	// ---------------------------------------------------------------- 파일 / 내려받기

	/** url 을 내려받아 folder 에 둔다: zip 이면 풀고, 아니면 folder/sqlite.db */
	public static void downloadTo(String url, String folder) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setReadTimeout(ThemeSettings.readTimeout * 1000);
		conn.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, bo);
			} finally {
				in.close();
			}
			byte[] data = bo.toByteArray();
			new File(folder).mkdirs();
			if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
				saveStream(new ByteArrayInputStream(data), folder);
			} else {
				FileOutputStream out = new FileOutputStream(new File(folder, "sqlite.db"));
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
		} finally {
			conn.disconnect();
		}
	}

	/** zip 스트림을 dir 아래에 푼다 */
	public static void saveStream(InputStream in, String dir) throws IOException {
		File root = new File(dir);
		String rootPath = root.getCanonicalPath() + File.separator;
		ZipInputStream zin = new ZipInputStream(in);
		for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
			File f = new File(root, e.getName());
			if (!f.getCanonicalPath().startsWith(rootPath)) {
				continue; // zip slip
			}
			if (e.isDirectory()) {
				f.mkdirs();
				continue;
			}
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			try {
				copy(zin, out);
			} finally {
				out.close();
			}
		}
	}

	/** 폴더째 지운다 */
	public static void deleteRecursive(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteRecursive(c);
			}
		}
		f.delete();
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
	}

	// ---------------------------------------------------------------- 보안 점검

	/** 디버거가 붙어 있거나 기다리는 중인지 */
	public static boolean detectDebugger() {
		return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
	}

	/** Xposed / Frida / Substrate 흔적 */
	public static boolean detectHook() {
		for (String cls : new String[] { "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS" }) {
			try {
				Class.forName(cls, false, AppUtil.class.getClassLoader());
				return true;
			} catch (Throwable e) {
				// 없음
			}
		}
		for (StackTraceElement el : new Throwable().getStackTrace()) {
			String c = el.getClassName();
			if (c.startsWith("de.robv.android.xposed") || c.startsWith("com.saurik.substrate")) {
				return true;
			}
		}
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/maps")));
			try {
				for (String line; (line = br.readLine()) != null; ) {
					String l = line.toLowerCase();
					if (l.contains("frida") || l.contains("xposed") || l.contains("substrate")) {
						return true;
					}
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
			// /proc 없음
		}
		return false;
	}

	/** 보안 점검 결과를 로그로 남긴다 */
	public static void logSecurityState() {
		Log.i(TAG, "debugger=" + detectDebugger() + " hook=" + detectHook());
	}
}
