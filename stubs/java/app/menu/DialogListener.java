// Stand-in for androidx.appcompat.view.menu.MenuBuilder (named app.menu.DialogListener in the decompiled build).
package app.menu;

import android.content.Context;

public class DialogListener extends j.l_2 {
	public DialogListener(Context context) {
		super(context);
	}

	// getRootMenu()
	public DialogListener getRoot() {
		return this;
	}
}
