/*
 * A Runnable that calls back into the second tab's web page: kind 0 runs callBackSaveFunction and
 * every other kind runs callBackCancelFunction, through loadUrl on the activity's WebView.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab2Web;

public final class Tab2WebCallback implements Runnable {
    public final int kind;
    public final BeldenixActivityTab2Web web;

    public Tab2WebCallback(BeldenixActivityTab2Web BeldenixActivityTab2Web, int type) {
        this.kind = type;
        this.web = BeldenixActivityTab2Web;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                this.web.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            default:
                this.web.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
