/*
 * Routes a received broadcast by the constructor's mode: mode 0 stamps a MainActivity's startTime
 * with its native clock reading, and every other mode runs a MacroRunner's macro.
 */
package app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.rennovel.common.activity.main.MainActivity;

import app.macro.MacroRunner;

// 브로드캐스트 수신 시 시각 갱신 또는 매크로 실행
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final Object target;
    public final int mode;

    public AppBroadcastReceiver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                // The target must match the mode, because a mismatched pair throws
                // ClassCastException on either cast.
                MainActivity act = (MainActivity)this.target;
                act.startTime = act.nowmsJNI();
                break;
            default:
                MacroRunner service = (MacroRunner)this.target;
                service.runMacro();
        }

    }
}
