/*
 * Self-rescheduling Runnable that shows the offset-adjusted clock on MainActivity, then checks
 * each tick for clock jumps and for the alarm time. The "SaveUserInfo" preferences supply the
 * offset (timeGap), the start flag and the previous tick time. The runnable reposts itself every
 * intervalMs only while both the start flag and the session's timeCheckEnabled are true.
 */
package app.background;

import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Date;

import app.security.AppConfig;
import app.security.AppSession;
import kr.co.rennovel.common.activity.main.MainActivity;

public final class TimeDisplayUpdater implements Runnable {
    public final MainActivity activity;
    public final Handler handler;
    public final long intervalMs;

    public TimeDisplayUpdater(MainActivity mainActivity, Handler handler, long interval, long threshold, long bias) {
        activity = mainActivity;
        this.handler = handler;
        intervalMs = interval;
        thresholdMs = threshold;
        offsetMs = bias;
    }

    public final long thresholdMs;

    public final long offsetMs;

    @Override
    public final void run() {
        long j;
        long j2;
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = AppSession.getInstance().getSemesterInfo().timeCheckEnabled;
        MainActivity mainActivity = activity;
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("SaveUserInfo", 0);
        boolean z2 = false;
        if (sharedPreferences != null) {
            j2 = sharedPreferences.getLong("timeGap", 0);
            z2 = sharedPreferences.getBoolean("timeStart", false);
        } else {
            j2 = 0;
        }
        Handler handler = this.handler;
        // When either flag is off, pending posts are removed, the loading text is shown and the
        // player stops, and the runnable is not reposted. The jump and sound checks below still
        // run.
        if (!z2 || !z) {
            handler.removeCallbacks(this);
            activity.timeView.setText(AppConfig.settings.getText("timeCheck_loadingString"));
            activity.player.stop();
        } else {
            // The shown time is the device time minus timeGap, put in place of each "%@" in
            // timeString. setText runs only when the text actually changes.
            String replaceAll = activity.timeString.replaceAll("%@", activity.dateFormat.format(new Date(currentTimeMillis - j2)));
            if (!activity.timeView.getText().equals(replaceAll)) {
                activity.timeView.setText(replaceAll);
            }
            handler.postDelayed(this, intervalMs);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long j4 = sharedPreferences.getLong("timePrevious", 0);
        long currentTimeMillis2 = System.currentTimeMillis();
        // timePrevious is 0 before the first tick, so the jump check is skipped. After that, a gap
        // larger than thresholdMs in either direction cancels the loop and reloads the time check;
        // for example, ticks 5000 ms apart with a 3000 ms threshold trigger it.
        if (j4 > 0) {
            long j6 = currentTimeMillis2 - j4;
            long j7 = j4 - currentTimeMillis2;
            if (Math.max(j6, j7) > thresholdMs) {
                handler.removeCallbacks(this);
                MainActivity instance = MainActivity.instance;
                activity.loadTimeCheck();
            }
        }
        editor.putLong("timePrevious", currentTimeMillis2);
        editor.commit();
        if (sharedPreferences.getBoolean("soundName", false)) {
            // A stored soundPlayTime is used only when it is exactly 8 characters; otherwise the
            // configured default applies. Colons are stripped and the result is multiplied by 10,
            // so "09:30:00" becomes 930000.
            if (sharedPreferences.getString("soundPlayTime", null) == null || sharedPreferences.getString("soundPlayTime", null).length() != 8) {
                j = Long.parseLong(AppConfig.settings.getText("soundPlayTime").replaceAll(":", "")) * 10;
            } else {
                j = Long.parseLong(sharedPreferences.getString("soundPlayTime", null).replaceAll(":", "")) * 10;
            }
            long j3 = Long.parseLong(activity.timeFormat.format(new Date((currentTimeMillis + offsetMs) - j2)).replaceAll(":", "").toString());
            long j8 = j - j3;
            long j9 = j3 - j;
            // The sound starts only when the current time, shifted by offsetMs and timeGap, is
            // within 3 of the target and the player is idle; for example, 930000 against 930002
            // differs by 2.
            if (Math.max(j8, j9) >= 0 && Math.max(j8, j9) <= 3 && !activity.player.isPlaying()) {
                activity.player.start();
            }
        }
    }
}
