/*
 * Runnable that calls a page function in the SpareActivity's webView: action 0 runs
 * callBackSaveFunction, and any other value runs callBackCancelFunction.
 */
package app.corefeature;

import kr.co.rennovel.common.activity.core.SpareActivity;

public final class SpareScriptRunner implements Runnable {
    public final int action;
    public final SpareActivity activity;

    public SpareScriptRunner(SpareActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            // Every action other than 0, negative ones included, lands here.
            default:
                activity.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
