package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.background.DialogClickListener;
import app.security.AppConfig;
import app.security.ThemeSettings;

/**
 * 공통 알림 대화상자. 버튼 결과는 DialogClickListener(2, this)를 거쳐 callback.onDialogResult(1/2/3)로 전달된다.
 * callback은 show() 뒤에 지정해도 된다(클릭 시점에 읽는다).
 * 웹 페이지의 스크립트 브리지처럼 다른 스레드에서 부르면 대화상자는 메인 스레드에서 만들어 띄운다.
 */
public final class AlertDialogBuilder {
	public static int openCount = 0;

	public final Context context;
	public final String message;
	public String title;
	public String positiveText;
	public String negativeText;
	public String neutralText;
	public DialogCallback callback;
	public AlertDialog dialog;

	private AlertDialogBuilder(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public static AlertDialogBuilder create(Context context, String message) {
		return new AlertDialogBuilder(context, message);
	}

	public final void setPositiveText(String text) {
		this.positiveText = text;
	}

	public final void setNegativeText(String text) {
		this.negativeText = text;
	}

	public final void show() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(this::show);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, ThemeSettings.dialogTheme);
		if (this.title != null) {
			builder.setTitle(this.title);
		}
		builder.setMessage(this.message);
		builder.setCancelable(false);
		DialogClickListener listener = new DialogClickListener(2, this);
		String positive = this.positiveText;
		if (positive == null && this.negativeText == null && this.neutralText == null) {
			positive = AppConfig.actionHandler.getText("text_ok");
			if (positive == null || "".equals(positive)) {
				positive = "OK";
			}
		}
		if (positive != null) {
			builder.setPositiveButton(positive, listener);
		}
		if (this.neutralText != null) {
			builder.setNeutralButton(this.neutralText, listener);
		}
		if (this.negativeText != null) {
			builder.setNegativeButton(this.negativeText, listener);
		}
		this.dialog = builder.create();
		openCount++;
		this.dialog.show();
	}
}
