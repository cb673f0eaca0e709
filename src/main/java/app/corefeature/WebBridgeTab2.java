package app.corefeature;

import kr.co.rennovel.common.activity.core.CoreActivityTab2Web;

/** CoreActivityTab2Web 웹뷰의 "swit" 브리지. */
public final class WebBridgeTab2 extends CoreWebBridge {
    public WebBridgeTab2(CoreActivityTab2Web activity) {
        super(activity);
    }
}
