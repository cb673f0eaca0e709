/*
 * Runs a JavaScript callback in the Tab3 detail web activity's web view: action 0 calls
 * callBackSaveFunction, and every other value calls callBackCancelFunction.
 */
package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3DetailWeb;

public 
class Tab3DetailWebCallbackRunner implements Runnable {
    public final BeldenixActivityTab3DetailWeb web;
    /**
     * The action is fixed at construction, so one runner always calls the same function.
     */
    public final int action;
    
    public Tab3DetailWebCallbackRunner(BeldenixActivityTab3DetailWeb web, int action) {
        this.action = action;
        this.web = web;
    }
    
    public final void run() {
        switch (this.action) {
            case 0:
                web.webView.loadUrl("javascript:callBackSaveFunction()");
                break;
            default:
                web.webView.loadUrl("javascript:callBackCancelFunction()");
                break;
        }
    }
}
