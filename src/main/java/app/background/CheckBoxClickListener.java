package app.background;

import android.view.View;
import android.widget.CheckBox;

import kr.co.rennovel.common.activity.main.SettingActivity;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final CheckBox checkBox;

    public CheckBoxClickListener(SettingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = this.checkBox.isChecked();
        int flag = SettingActivity.DEFAULT_VALUE;
        this.activity.setSoundControlsEnabled(isChecked);
    }
}
