// Stand-in for androidx.appcompat.view.menu.MenuItemImpl (obfuscated as j.n_2); only passed around.
package j;

public class n_2 {
}
