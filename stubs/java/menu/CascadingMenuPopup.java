// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup (decompiled as menu.CascadingMenuPopup).
package menu;

import android.view.View;

import java.util.ArrayList;

public class CascadingMenuPopup {
	public final ArrayList<CascadingMenuInfo> mShowingMenus = new ArrayList<>();
	public View mShownAnchorView;

	public boolean isShowing() {
		return !mShowingMenus.isEmpty() && mShowingMenus.get(0).window.isShowing();
	}

	public void dismiss() {
		for (int n = mShowingMenus.size() - 1; n >= 0; n--) {
			mShowingMenus.get(n).window.dismiss();
		}
		mShowingMenus.clear();
	}
}
