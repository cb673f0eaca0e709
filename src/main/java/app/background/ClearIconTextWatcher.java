/*
 * Shows a clear icon at the right end of one login field while it holds text, and removes it once
 * the field is empty. Mode 0 drives idEdit and any other mode drives pwdEdit. Only onTextChanged
 * acts; the other callbacks have empty bodies. The right-hand drawable set here is the one
 * ClearIconTouchListener checks for before it clears the field.
 */
package app.background;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.LoginActivity;

public final class ClearIconTextWatcher implements TextWatcher {
    public final int mode;
    public final LoginActivity activity;

    public ClearIconTextWatcher(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence src, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence src, int start, int before, int count) {
        switch (mode) {
            case 0:
                // Drawables are given as left, top, right, bottom, and 0 leaves a slot empty, so
                // only the right slot ever changes and an empty field loses any other drawables
                // too.
                if (src.length() > 0) {
                    activity.idEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_login_clear, 0);
                } else {
                    activity.idEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            default:
                if (src.length() > 0) {
                    activity.pwdEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_login_clear, 0);
                } else {
                    activity.pwdEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {}

    private void onSequenceChanged(int seq, int cycle, int total, CharSequence sequence) {
    }

    private void onSequenceReset(int seq, int cycle, int total, CharSequence sequence) {}

    private void onEditableChanged(Editable edit) {}

    private void onEditableReset(Editable edit) {}
}
