// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback (obfuscated as j.j_2).
package j;

import android.view.MenuItem;

public interface j_2 {
	// onMenuModeChange
	void e(l_2 menu);

	// onMenuItemSelected
	boolean f(l_2 menu, MenuItem item);
}
