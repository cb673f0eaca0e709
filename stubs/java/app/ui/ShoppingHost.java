// Stand-in for android.widget.PopupWindow as seen by appcompat's MenuPopupWindow.Api23Impl (enter/exit transitions).
package app.ui;

import android.content.Context;
import android.widget.PopupWindow;

public class ShoppingHost extends PopupWindow {
    public ShoppingHost(Context context) {
        super(context);
    }
}
