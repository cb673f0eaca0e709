/*
 * Clears the ID field (mode 0) or the password field (other modes) when a touch is released over
 * the right-hand clear icon that ClearIconTextWatcher adds while the field has text. It always
 * returns false, so the touch still reaches the field's own handling, such as cursor placement and
 * focus.
 */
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
                // Only the release counts; down and move events return at once without a hit test.
                if (event.getAction() != MotionEvent.ACTION_UP) {return false;}
                // Index 2 of getCompoundDrawables is the right drawable, so a field with no clear
                // icon ignores the tap.
                if (activity.idEdit.getCompoundDrawables()[2] != null) {
                    float x = event.getX();
                    // The hit test uses view-local coordinates. For example, a field 600 px wide
                    // with a 48 px icon clears on any release at x of 552 or more.
                    int right = activity.idEdit.getRight() - activity.idEdit.getLeft();
                    int offset = activity.idEdit.getCompoundDrawables()[2].getBounds().width();

                    if (x >= (right - offset)) {
                        activity.idEdit.setText("");
                    }
                }
                break;
            default:
                if (event.getAction() != MotionEvent.ACTION_UP) {return false;}
                if (activity.pwdEdit.getCompoundDrawables()[2] != null) {
                    float x = event.getX();
                    int right = activity.pwdEdit.getRight() - activity.pwdEdit.getLeft();
                    int offset = activity.pwdEdit.getCompoundDrawables()[2].getBounds().width();

                    if (x >= (right - offset)) {
                        activity.pwdEdit.setText("");
                    }
                }
                break;
        }
        return false;
    }
}
