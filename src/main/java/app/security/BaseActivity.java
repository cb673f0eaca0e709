/*
 * Base for the app's screens: onCreate checks shared session state, installs the crash handler if
 * none is set, and broadcasts an activity timestamp, which dispatchTouchEvent repeats on every
 * touch. It owns one progress dialog, which showLoading, hideProgress, onBackPressed and onDestroy
 * all use. It themes layouts in setContentView, screens server result lists in checkResult and
 * applies open and close animations. Subclasses supply refreshTitle, which onStart calls.
 */
package app.security;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;

import app.callback.ActionHandler;
import app.lecture.parse.LectureParser;
import app.model.ServerList;
import app.util.SessionTimeoutAlert;
import crash.CrashHandler;
import app.dialog.AlertDialogBuilder;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.MainActivity;

public abstract class BaseActivity extends AppCompatActivity {

	public ServerList serverList;
	public ProgressDialog progressDialog = null;
	public BaseActivity self;

	public final SessionTimeoutAlert timeoutRunnable = new SessionTimeoutAlert(1, this);

	/**
	 * Percent-encodes value as UTF-8, then turns space and several reserved characters back into
	 * literal form; null, empty or failing input yields "". Example: "a b?" encodes to "a+b%3F",
	 * the plus becomes %20 and then a space, giving "a b%3F".
	 */
	public static String encode(String value) {
		String encoded = "";
		try {
			if (value != null && !"".equals(value)) {
				encoded = java.net.URLEncoder.encode(value, "UTF-8");
				encoded = encoded.replaceAll("\\+", "%20");
				encoded = encoded.replaceAll("\\%20", " ");
				encoded = encoded.replaceAll("\\%21", "!");
				encoded = encoded.replaceAll("\\%23", "#");
				encoded = encoded.replaceAll("\\%25", "%");
				encoded = encoded.replaceAll("\\%26", "&");
				encoded = encoded.replaceAll("\\%27", "'");
				encoded = encoded.replaceAll("\\%28", "(");
				encoded = encoded.replaceAll("\\%29", ")");
				encoded = encoded.replaceAll("\\%40", "@");
				encoded = encoded.replaceAll("\\%60", "`");
				encoded = encoded.replaceAll("\\%2B", "+");
				encoded = encoded.replaceAll("\\%3D", "=");
				encoded = encoded.replaceAll("\\%7E", "~");
			}
		} catch (Exception ex) {
		}
		return encoded;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// checkResult later uses self as the dialog context.
		self = this;
		serverList = AppSession.getInstance().getServerList();

		// Ends the whole process when the shared session reports it was never initialized, before
		// any layout work.
		if (!AppSession.getInstance().initialized) {
			Process.killProcess(Process.myPid());
		}

		// The type check stops each new activity from replacing an already installed CrashHandler.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

		if (this.getClass().getName().indexOf("SwitActivity") > 0
				&& this.getClass().getName().indexOf("LoginActivity") > 0) {
			if (!AppSession.getInstance().getSemesterInfo().success) {
				AlertDialogBuilder alertDialog =
						AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_18"));
				alertDialog.callback = new LectureParser();
				alertDialog.show();
			}
		}

		super.onCreate(savedInstanceState);
		applyTransition(true);
		// The current time goes out under the atime extra with a session: data URI; the same
		// broadcast follows every touch.
		Intent intent = new Intent("android.intent.action.TIMMER");
		intent.setData(Uri.parse("session:"));
		intent.putExtra("atime", System.currentTimeMillis());
		BaseActivity.this.sendBroadcast(intent);
	}

	@Override
	public void onStart() {
		// Records this activity in a static field as the current screen on each start and restart.
		MainActivity.appActivity = this;
		super.onStart();
		refreshTitle();
	}

	@Override
	public void onRestart() {
		MainActivity.appActivity = this;
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		// Dismisses any showing loading dialog so it does not outlive the window.
		hideProgress();
		super.onDestroy();
	}

	@Override
	public final void finish() {
		// The exit animation is set after super.finish, because overridePendingTransition applies
		// to the screen being closed.
		super.finish();
		applyTransition(false);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		Intent intent = new Intent("android.intent.action.TIMMER");
		intent.setData(Uri.parse("session:"));
		intent.putExtra("atime", System.currentTimeMillis());
		BaseActivity.this.sendBroadcast(intent);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the loading dialog shows, so the screen stays until hideProgress
		// runs.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		super.onBackPressed();
		applyTransition(false);
	}

	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public final void setContentView(int id) {
		// Inflates the layout here so the root background can be set first: the dark color from
		// settings in dark mode, white otherwise. A malformed color string makes parseColor throw.
		View view = getLayoutInflater().inflate(id, null);
		if (ThemeSettings.darkMode) {
			view.setBackgroundColor(Color.parseColor(AppConfig.settings.getText("bgcolor_main_dk")));
		} else {
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		setContentView(view);
	}

	@SuppressWarnings("rawtypes")
	public final boolean checkResult(List res) {
		if (res.size() != 1)
			return true;
		try {
			Map map = (Map) res.get(0);
			String code = String.valueOf(map.get("errCode") == null ? "200" : map.get("errCode"));
			if ("999".equals(code)) {
				AlertDialogBuilder alertDialog = AlertDialogBuilder.create(self, (String) map.get("errMsg"));
				alertDialog.show();
				alertDialog.callback = new ActionHandler(1, this);
				return false;
			}
		} catch (Exception ex) {
			String language = AppConfig.language;
			String msg = ex.getMessage();
		}
		return true;
	}

	public final void showLoading() {
		// Closes any showing dialog first, so only one loading dialog is tracked at a time.
		if (progressDialog != null && progressDialog.isShowing()) {
			hideProgress();
		}
		try {
			progressDialog = new ProgressDialog(this, ThemeSettings.dialogTheme);
			progressDialog.setMessage(AppConfig.actionHandler.getText("alert_loading_01"));
			progressDialog.setIndeterminate(true);
			// Not cancelable: it stays until hideProgress runs, for example from
			// HybridWebViewClient.onPageFinished or onDestroy.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (final Exception ex) {
			String language = AppConfig.language;
			String msg = ex.getMessage();
		}
	}

	/**
	 * Called from onStart on every start, after super.onStart.
	 */
	public abstract void refreshTitle();

	/**
	 * Changes animations only on API 29 and up. On enter it uses transition_in and transition_out
	 * unless the style is 1. On exit, style 2 uses stay_in and stay_out, and style 3 uses
	 * transition_out and zoom_exit. With transitionStyle fixed at 1, neither path changes
	 * anything.
	 */
	public final void applyTransition(final boolean enter) {
		final int t = Build.VERSION.SDK_INT;
		if (t >= Build.VERSION_CODES.Q) {
			if (enter) {
				final int style = AppConfig.transitionStyle;
				if (style != 1) {
					this.overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
				}
			} else {
				final int style = AppConfig.transitionStyle;
				if (style == 2) {
					this.overridePendingTransition(R.anim.stay_in, R.anim.stay_out);
				} else if (style == 3) {
					this.overridePendingTransition(R.anim.transition_out, R.anim.zoom_exit);
				}
			}
		}
	}
}
