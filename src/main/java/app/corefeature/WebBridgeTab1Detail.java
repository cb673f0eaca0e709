package app.corefeature;

import kr.co.rennovel.common.activity.core.CoreActivityTab1DetailWeb;

/** CoreActivityTab1DetailWeb 웹뷰의 "swit" 브리지. */
public final class WebBridgeTab1Detail extends CoreWebBridge {
    public WebBridgeTab1Detail(CoreActivityTab1DetailWeb activity) {
        super(activity);
    }
}
