/*
 * Runs one of two JavaScript callbacks in the basket tab's web view, chosen by the action code
 * given at construction.
 */
package app.basket;

import kr.co.rennovel.common.activity.basket.BasketActivityTab1;

public final class CallbackRunnable implements Runnable {
    public final int action;
    public final BasketActivityTab1 tab;

    public CallbackRunnable(BasketActivityTab1 basketActivityTab1, int action) {
        this.action = action;
        this.tab = basketActivityTab1;
    }

    @Override
    public final void run() {
        // Action 0 calls the save callback; every other value, including negatives, falls to the
        // cancel callback.
        switch (this.action) {
            case 0: {
                this.tab.webView.loadUrl("javascript:callBackSaveFunction()");
                return;
            }
            default: {
                this.tab.webView.loadUrl("javascript:callBackCancelFunction()");
                return;
            }
        }
    }
}
