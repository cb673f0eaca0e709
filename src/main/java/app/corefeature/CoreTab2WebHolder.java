package app.corefeature;

import kr.co.rennovel.common.activity.core.CoreActivityTab2Web;

/** CoreActivityTab2Web 웹뷰의 "swit" 브리지. */
public final class CoreTab2WebHolder extends CoreWebBridge {
    public CoreTab2WebHolder(CoreActivityTab2Web activity) {
        super(activity);
    }
}
