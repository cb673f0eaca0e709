/*
 * Handles a click in one of three dialog kinds, picked by mode. Mode 0 stores the tapped
 * university from the login activity's univList and shows its name. Mode 1 finishes a
 * BeldenixMacro activity. Other modes turn the pressed button of an AlertDialogBuilder into a
 * number for its callback. The data object's type must match the mode.
 */
package app.background;

import android.content.DialogInterface;

import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.model.ServerConfig;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object data;
    public final int mode;

    public DialogClickListener(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                LoginClickListener holder = (LoginClickListener) data;
                // which is the tapped item index, and univList is the list the item array was
                // built from, so the index lines up with the entry.
                holder.activity.selectedUniv = (ServerConfig)((LoginClickListener) data).activity.univList.get(which);
                if (AppConfig.language.equals("en")) {
                    holder.activity.univText.setText(((ServerConfig)holder.activity.univList.get(which)).label2);
                } else {
                    holder.activity.univText.setText(((ServerConfig)holder.activity.univList.get(which)).univName);
                }
                break;
            case 1:
                ((BeldenixMacro)data).finish();
                break;
            default:
                AlertDialogBuilder holder2 = (AlertDialogBuilder)data;
                // Positive maps to 1, neutral to 2 and negative to 3. Any other which value
                // invokes no callback.
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    DialogCallback callback = holder2.callback;
                    if (callback != null) {
                        callback.onDialogResult(1);
                    }
                } else if (DialogInterface.BUTTON_NEUTRAL == which) {
                    DialogCallback callback = holder2.callback;
                    if (callback != null) {
                        callback.onDialogResult(2);
                    }
                } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                    DialogCallback callback = holder2.callback;
                    if (callback != null) {
                        callback.onDialogResult(3);
                    }
                }

                // openCount drops on every click in this branch, even when no callback is set or
                // the button is unmatched.
                AlertDialogBuilder.openCount--;
        }

    }
}
