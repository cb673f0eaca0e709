package app.corefeature;

import kr.co.rennovel.common.activity.core.CoreActivityTab1DetailWeb;

/** CoreActivityTab1DetailWeb 웹뷰의 "swit" 브리지. */
public final class ActivityRefN extends CoreWebBridge {
    public ActivityRefN(CoreActivityTab1DetailWeb activity) {
        super(activity);
    }
}
