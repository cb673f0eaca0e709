/*
 * Drives a WebView inside a BaseActivity: it shows a loading indicator while pages load, answers
 * certificate errors with an alert, and routes link navigation. Loading uses the activity's
 * request_loading view when the layout has one, and otherwise the activity's progress dialog.
 */
package app.security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.ClickDispatcher;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.RequestLoadingView;

public final class HybridWebViewClient extends WebViewClient {
	public final BaseActivity activity;
	public final String callBrowserScheme;
	public final RequestLoadingView loadingView;
	public final Context context;

	public HybridWebViewClient(BaseActivity activity, Context context) {
		super();
		this.activity = activity;
		ClickDispatcher dialogConfig = AppConfig.settings;

		// An empty hybridCallBrowser setting falls back to swit_call_browser; any URL containing
		// this text is handed to an outside app.
		this.callBrowserScheme = "".equals(dialogConfig.getText("hybridCallBrowser"))
				? "swit_call_browser"
				: dialogConfig.getText("hybridCallBrowser");
		// Looked up once, so the client must be built after the activity's content view is set, or
		// it uses the progress dialog for its whole life.
		this.loadingView = (RequestLoadingView) activity.findViewById(R.id.request_loading);
		this.context = context;
	}

	@Override
	public final void onLoadResource(WebView webView, String str) {
	}

	@Override
	public final void onPageFinished(WebView webView, String str) {
		RequestLoadingView loadingView = this.loadingView;
		if (loadingView == null) {
			this.activity.hideProgress();
		} else {
			// Step -1 on finish pairs with step 1 in onPageStarted.
			loadingView.showStep(-1);
		}
	}

	@Override
	public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
		super.onPageStarted(webView, str, bitmap);
		RequestLoadingView loadingView = this.loadingView;
		if (loadingView == null) {
			this.activity.showLoading();
		} else {
			loadingView.showStep(1);
		}
	}

	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
			SslError sslError) {
		// Picks the reason from the primary error: codes 0 to 3 are SslError's not-yet-valid,
		// expired, hostname-mismatch and untrusted values, and any other code gets the default
		// text.
		String message = "";
		String text = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		String text2 = AppConfig.actionHandler.getText("alert_msg_ssl");
		StringBuffer stringBuffer = new StringBuffer();
		switch (sslError.getPrimaryError()) {
			case 0:
				message = "The certificate is not yet valid.";
				break;
			case 1:
				message = "The certificate has expired.";
				break;
			case 2:
				message = "The certificate Hostname mismatch.";
				break;
			case 3:
				message = "The certificate authority is not trusted.";
				break;
			default:
				message = "보안 인증서에 오류가 있습니다.";
				break;
		}
		stringBuffer.append(message);
		// With no alert_msg_ssl text, the message becomes the reason plus a not-loaded note, e.g.
		// "The certificate has expired.\n The page is not loaded."; otherwise the configured text
		// is shown as is.
		if (text2 == null || "".equals(text2)) {
			stringBuffer = stringBuffer.append(text + "\n The page is not loaded.");
			text = "SSL Certificate Error";
			text2 = stringBuffer.toString();
		} else {
			stringBuffer = stringBuffer.append(text2);
			text = "SSL Certificate Error";
		}
		builder.setTitle(text);
		builder.setMessage(text2);
		// Mode 1 makes OK cancel the request, so the page with the certificate error does not
		// load.
		builder.setPositiveButton("OK", new SslErrorClickListener(sslErrorHandler, 1));
		builder.create().show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
		// Every branch returns true, so the WebView never navigates on its own. Matching is by
		// substring anywhere in the URL, so ".pdf" inside a query string also counts.
		if (str.contains(this.callBrowserScheme)) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
			webView.getContext().startActivity(intent);
			return true;
		} else if (str.contains(".pdf") || str.contains(".PDF")) {
			Intent intent2 = new Intent("android.intent.action.VIEW");
			intent2.setDataAndType(Uri.parse(str), "application/pdf");
			// Uses a PDF-typed VIEW intent when some app can handle it, and otherwise a plain VIEW
			// intent for the URL.
			if (intent2.resolveActivity(this.activity.getPackageManager()) != null) {
				webView.getContext().startActivity(intent2);
			} else {
				webView.getContext().startActivity(
						new Intent("android.intent.action.VIEW", Uri.parse(str)));
			}
			return true;
		} else {
			// Any other URL loads in the same WebView.
			webView.loadUrl(str);
			return true;
		}
	}
}
