// Stand-in for androidx.appcompat.widget.MenuPopupWindow (decompiled as widget.MenuPopupWindow).
package widget;

import android.content.Context;
import android.widget.ListPopupWindow;

public class MenuPopupWindow extends ListPopupWindow {
	public boolean mModal;

	public MenuPopupWindow(Context context) {
		super(context);
	}

	@Override
	public void setModal(boolean modal) {
		super.setModal(modal);
		mModal = modal;
	}
}
