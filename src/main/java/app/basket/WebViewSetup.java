package app.basket;

import android.webkit.WebView;

import app.security.JsDialogChromeClient;

/**
 * 하이브리드 WebView 공통 설정: JS alert/confirm을 앱 대화상자로 보여 주는 ChromeClient
 */
public final class WebViewSetup {
	private WebViewSetup() {
	}

	public static void setChromeClient(WebView webView) {
		webView.setWebChromeClient(new JsDialogChromeClient(0));
	}
}
