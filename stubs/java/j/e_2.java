// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (obfuscated as j.e_2).
package j;

public class e_2 {
	public final l_2 b;   // menu

	public e_2(l_2 menu) {
		b = menu;
	}
}
