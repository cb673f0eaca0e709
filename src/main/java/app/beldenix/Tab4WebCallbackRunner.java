package app.beldenix;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4Web;

/**
 * {@link BeldenixActivityTab4Web} 의 웹뷰에 JavaScript 콜백을 호출하는 {@link Runnable}.
 *
 * <p>action 이 0 이면 {@code javascript:callBackSaveFunction()},
 * 그 외에는 {@code javascript:callBackCancelFunction()} 를 호출한다.</p>
 */
public class Tab4WebCallbackRunner implements Runnable {

    public final BeldenixActivityTab4Web web;
    /**
     * Only 0 selects the save callback. Every other value, negatives included, selects cancel.
     */
    public final int action;

    /**
     * @param web    콜백을 실행할 {@link BeldenixActivityTab4Web} 액티비티
     * @param action 실행할 콜백 종류
     */
    public Tab4WebCallbackRunner(BeldenixActivityTab4Web web, int action) {
        this.action = action;
        this.web = web;
    }

    /**
     * Runs against web's WebView field, which must already be set when this runs.
     */
    @Override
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
