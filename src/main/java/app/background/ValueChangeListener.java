package app.background;

import android.widget.NumberPicker;

import kr.co.rennovel.common.activity.main.SettingActivity;

public final class ValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final SettingActivity activity;

    public ValueChangeListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        switch (mode) {
            case 0:
                SettingActivity.saveSoundTime(this.activity);
                break;
            case 1:
                SettingActivity.saveSoundTime(this.activity);
                break;
            default:
                SettingActivity.saveSoundTime(this.activity);
                break;
        }
    }
}
