// Stand-in for androidx.appcompat.view.menu.StandardMenuPopup (decompiled as menu.StandardMenuPopup).
package menu;

import android.content.Context;
import android.view.View;

import widget.MenuPopupWindow;

public class StandardMenuPopup {
	public final MenuPopupWindow mPopup;
	public View mShownAnchorView;

	public StandardMenuPopup(Context context) {
		mPopup = new MenuPopupWindow(context);
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}

	public void dismiss() {
		mPopup.dismiss();
	}
}
