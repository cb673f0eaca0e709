/*
 * Runs one of two JavaScript functions in the Tab3 activity's web view: action 0 calls
 * callBackSaveFunction, and every other value calls callBackCancelFunction.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3;

public class Tab3CallbackRunner implements Runnable {
    public final int action;
    public final BeldenixActivityTab3 tab;

    public Tab3CallbackRunner(BeldenixActivityTab3 owner, int action) {
        this.action = action;
        this.tab = owner;
    }

    public void run() {
        switch (action) {
            case 0:
                tab.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            // Any non-zero action lands here, including negative values.
            default:
                tab.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
