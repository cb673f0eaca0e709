// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder (named app.menu.SubDialogListener in the decompiled build).
package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class SubDialogListener extends MenuBuilder {
	public final MenuBuilder parent;   // mParentMenu
	public final j.n_2 item;           // mItem

	public SubDialogListener(Context context, MenuBuilder parent, j.n_2 item) {
		super(context);
		this.parent = parent;
		this.item = item;
	}

	@Override
	public MenuBuilder getRoot() {
		return parent.getRoot();
	}
}
