package app.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.AppConfig;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.SettingActivity;

public final class TimeoutSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingActivity activity;

    public TimeoutSeekListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 0) {
            seekBar.setProgress(1);
        } else {
            AppConfig.timeout = progress * 60;
            TextView timeOutTime = (TextView) this.activity.findViewById(R.id.timeoutView);
            timeOutTime.setText((AppConfig.timeout / 60) + AppConfig.actionHandler.getText("text_min"));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SharedPreferences pref = this.activity
                .getSharedPreferences("SaveUserInfo", Context.MODE_PRIVATE);
        if (pref != null) {
            SharedPreferences.Editor preEditor = pref.edit();
            preEditor.putLong("timeOut", AppConfig.timeout);
            preEditor.commit();
        }
    }
}
