/*
 * A Runnable that calls back into the re-registration web page: kind 0 runs the page's
 * callBackSaveFunction and every other kind runs callBackCancelFunction, both through loadUrl with
 * a javascript: URL on the activity's WebView.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityReBeldenixWeb;

public final class ReBeldenixWebCallback implements Runnable {
    public final int kind;
    public final BeldenixActivityReBeldenixWeb web;

    public ReBeldenixWebCallback(BeldenixActivityReBeldenixWeb BeldenixActivityReBeldenixWeb, int type) {
        this.kind = type;
        this.web = BeldenixActivityReBeldenixWeb;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.web.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            default:
                this.web.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
