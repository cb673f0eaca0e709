/*
 * Receives the server-time response and passes MainActivity.onServerTime a request timestamp and a
 * server time in milliseconds.
 */
package app.background;

import java.text.ParseException;
import java.util.Date;

import app.handler.Callback;
import app.model.BaseItem;
import kr.co.rennovel.common.activity.main.MainActivity;

public final class ServerTimeCallback implements Callback {
    public final MainActivity activity;
    public final long requestTime;

    public ServerTimeCallback(MainActivity mainActivity, long j) {
        activity = mainActivity;
        requestTime = j;
    }

    @Override
    public final void onResult(BaseItem item) {
        long j = requestTime;
        MainActivity mainActivity = activity;
        if (item != null && item.code == 200) {
            item.getText();
            Date date = null;
            try {
                date = mainActivity.dateFormatMillis.parse(item.getText());
            } catch (ParseException e) {
            }
            // A null or non-200 item, or text that fails to parse, moves the request time back
            // 20000 ms and sends 0 as the server time; for example, 100000 becomes 80000.
            MainActivity.onServerTime(mainActivity, date == null ? j - 20000 : j, date == null ? 0L : date.getTime());
        } else {
            MainActivity.onServerTime(mainActivity, j - 20000, 0L);
        }
    }

}
