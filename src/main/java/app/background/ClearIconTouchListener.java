package app.background;

import android.view.MotionEvent;
import android.view.View;

import kr.co.rennovel.common.activity.main.LoginActivity;

public final class ClearIconTouchListener implements View.OnTouchListener {
    public final int mode;
    public final LoginActivity activity;

    public ClearIconTouchListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getAction() != MotionEvent.ACTION_UP) {return false;}
                if (activity.idField.getCompoundDrawables()[2] != null) {
                    float x = event.getX();
                    int right = activity.idField.getRight() - activity.idField.getLeft();
                    int offset = activity.idField.getCompoundDrawables()[2].getBounds().width();

                    if (x >= (right - offset)) {
                        activity.idField.setText("");
                    }
                }
                break;
            default:
                if (event.getAction() != MotionEvent.ACTION_UP) {return false;}
                if (activity.pwdField.getCompoundDrawables()[2] != null) {
                    float x = event.getX();
                    int right = activity.pwdField.getRight() - activity.pwdField.getLeft();
                    int offset = activity.pwdField.getCompoundDrawables()[2].getBounds().width();

                    if (x >= (right - offset)) {
                        activity.pwdField.setText("");
                    }
                }
                break;
        }
        return false;
    }
}
