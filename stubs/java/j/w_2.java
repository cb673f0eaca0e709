// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback (obfuscated as j.w_2).
package j;

public interface w_2 {
	// onCloseMenu
	void a(l_2 menu, boolean allMenusAreClosing);

	// onOpenSubMenu
	boolean b(l_2 subMenu);
}
