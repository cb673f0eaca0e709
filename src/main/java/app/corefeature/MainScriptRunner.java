/*
 * Runnable that calls a page function in the activity's webView: action 0 runs
 * callBackSaveFunction, and any other value runs callBackCancelFunction.
 */
package app.corefeature;

import kr.co.rennovel.common.activity.core.MainHybridActivity;

public final class MainScriptRunner implements Runnable {
    public final int action;
    public final MainHybridActivity activity;

    public MainScriptRunner(MainHybridActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            // Every action other than 0, negative ones included, takes this branch.
            default:
                activity.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
