/*
 * Shows JavaScript alert and confirm boxes in the app's own dialogs when type is 0. Every other
 * type keeps the WebView's default dialogs.
 */
package app.security;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.dialog.AlertDialogBuilder;

public final class JsDialogChromeClient extends WebChromeClient {
	public final int type;

	public JsDialogChromeClient(int i) {
		super();
		this.type = i;
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
		switch (this.type) {
			case 0:
				{
					AlertDialogBuilder dialogBuilder =
							AlertDialogBuilder.create(webView.getContext(), message);
					dialogBuilder.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
					dialogBuilder.callback = new SettingsHandler(1, result);
					dialogBuilder.show();
					// Returning true tells the WebView that the page waits until the JsResult,
					// which the callback holds, is confirmed or cancelled.
					return true;
				}
			default:
				return super.onJsAlert(webView, url, message, result);
		}
	}

	@Override
	public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
		switch (this.type) {
			case 0:
				{
					AlertDialogBuilder dialogBuilder =
							AlertDialogBuilder.create(webView.getContext(), message);
					ActionHandler config = AppConfig.actionHandler;
					dialogBuilder.setPositiveText(config.getText("text_ok"));
					dialogBuilder.setNegativeText(config.getText("text_cancel"));
					// The confirm dialog has OK and Cancel buttons, and the callback receives the
					// JsResult so the page's confirm() gets its answer.
					dialogBuilder.callback = new ClickDispatcher(2, result);
					dialogBuilder.show();
					return true;
				}
			default:
				return super.onJsConfirm(webView, url, message, result);
		}
	}

	@Override
	public final void onProgressChanged(WebView webView, int i) {
		int currentType = this.type;
	}
}
