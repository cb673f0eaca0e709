// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder (named app.menu.SubDialogListener in the decompiled build).
package app.menu;

import android.content.Context;

public class SubDialogListener extends DialogListener {
	public final DialogListener parent;   // mParentMenu
	public final j.n_2 item;              // mItem

	public SubDialogListener(Context context, DialogListener parent, j.n_2 item) {
		super(context);
		this.parent = parent;
		this.item = item;
	}

	@Override
	public DialogListener getRoot() {
		return parent.getRoot();
	}
}
