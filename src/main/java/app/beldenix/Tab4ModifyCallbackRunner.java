/*
 * Runs a JavaScript callback in the Tab4 modify activity's web view: action 0 calls
 * callBackSaveFunction, and any other value calls callBackCancelFunction.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4Modify;

public class Tab4ModifyCallbackRunner implements Runnable {
    public final int action;
    public final BeldenixActivityTab4Modify modify;

    public Tab4ModifyCallbackRunner(BeldenixActivityTab4Modify modify, int action) {
        this.action = action;
        this.modify = modify;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                modify.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            // Covers every non-zero action, including negative values.
            default:
                modify.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
