// Stand-in for androidx.appcompat.view.menu.BaseMenuPresenter (named app.widget.PopupPresenter in the decompiled build).
package app.widget;

import app.menu.AppExitListener;
import app.menu.DialogListener;

public class PopupPresenter {
	public AppExitListener callback;   // mCallback
	public DialogListener menu;        // mMenu
}
