// Stand-in for androidx.appcompat.view.menu.MenuBuilder under its real name; it extends j.l_2, the obfuscated
// stand-in of the same class.
package androidx.appcompat.view.menu;

import android.content.Context;

public class MenuBuilder extends j.l_2 {
	public MenuBuilder(Context context) {
		super(context);
	}

	// getRootMenu()
	public MenuBuilder getRoot() {
		return this;
	}
}
