// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback (named app.widget.MenuCallback in the decompiled build).
package app.widget;

import app.menu.DialogListener;

public interface MenuCallback {
	// onCloseMenu
	void onClose(DialogListener menu, boolean allMenusAreClosing);

	// onOpenSubMenu
	boolean onOpen(DialogListener subMenu);
}
