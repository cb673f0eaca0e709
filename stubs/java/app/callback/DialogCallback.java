// Stand-in for appcompat's MenuPresenter.Callback (androidx.appcompat.view.menu.MenuPresenter.Callback), R8-renamed:
// isValid = onOpenSubMenu, onResult = onCloseMenu. Library code, not the app's.
package app.callback;

import app.dialog.DialogListener;

public interface DialogCallback {
	boolean isValid(DialogListener menu);

	void onResult(DialogListener menu, boolean allMenusAreClosing);
}
