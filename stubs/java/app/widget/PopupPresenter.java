// Stand-in for androidx.appcompat.view.menu.BaseMenuPresenter (named app.widget.PopupPresenter in the decompiled build).
package app.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class PopupPresenter {
	public MenuPresenter.Callback callback;   // mCallback
	public MenuBuilder menu;                  // mMenu
}
