package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.rennovel.common.activity.common.PlanActivity;

/**
 * 수강진행계획서 웹뷰 클라이언트: 로딩 표시, callBrowserName 이 든 주소와 PDF 는 외부 앱으로 연다.
 */
public final class PlanWebClient extends WebViewClient {
    public final PlanActivity activity;

    public PlanWebClient(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains(activity.callBrowserName)) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        if (url.contains(".pdf") || url.contains(".PDF")) {
            Intent pdf = new Intent(Intent.ACTION_VIEW);
            pdf.setDataAndType(Uri.parse(url), "application/pdf");
            if (pdf.resolveActivity(activity.getPackageManager()) == null)
                pdf = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(pdf);
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
