// Stand-in for androidx.appcompat.widget.MenuItemHoverListener (obfuscated as k.m0).
package k;

import j.l_2;
import j.n_2;

public interface m0 {
	// onItemHoverEnter
	void c(l_2 menu, n_2 item);

	// onItemHoverExit
	void i(l_2 menu, n_2 item);
}
