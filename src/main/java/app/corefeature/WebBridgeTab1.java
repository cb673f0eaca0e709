package app.corefeature;

import kr.co.rennovel.common.activity.core.CoreActivityTab1;

/** CoreActivityTab1 웹뷰의 "swit" 브리지. */
public final class WebBridgeTab1 extends CoreWebBridge {
    public WebBridgeTab1(CoreActivityTab1 activity) {
        super(activity);
    }
}
