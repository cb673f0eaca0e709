/*
 * A Runnable that calls back into the first tab's web page: kind 0 runs the page's
 * callBackSaveFunction and every other kind runs callBackCancelFunction, through loadUrl on the
 * activity's WebView.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1Web;

public final class Tab1WebCallback implements Runnable {
    public final BeldenixActivityTab1Web web;
    public final int kind;

    public Tab1WebCallback(BeldenixActivityTab1Web BeldenixActivityTab1Web, int type) {
        kind = type;
        web = BeldenixActivityTab1Web;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                web.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            default:
                web.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
