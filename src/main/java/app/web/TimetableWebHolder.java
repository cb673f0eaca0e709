package app.web;

import app.corefeature.CoreWebBridge;
import kr.co.rennovel.common.activity.common.TimetableActivityWeb;

/** TimetableActivityWeb 웹뷰의 "swit" 브리지. */
public final class TimetableWebHolder extends CoreWebBridge {
    public TimetableWebHolder(TimetableActivityWeb activity) {
        super(activity);
    }
}
