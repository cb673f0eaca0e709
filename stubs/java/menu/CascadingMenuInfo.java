// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (decompiled as menu.CascadingMenuInfo).
package menu;

import widget.MenuPopupWindow;

public class CascadingMenuInfo {
	public final MenuPopupWindow window;

	public CascadingMenuInfo(MenuPopupWindow window) {
		this.window = window;
	}
}
