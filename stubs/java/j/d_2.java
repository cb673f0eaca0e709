// Stand-in for the delayed sub-menu hover Runnable of androidx.appcompat.view.menu.CascadingMenuPopup (obfuscated as j.d_2):
// closes the next shown menu when the pointer moved to another item.
package j;

public class d_2 implements Runnable {
	final e_2 next;
	final n_2 item;
	final l_2 menu;

	public d_2(Object owner, e_2 next, n_2 item, l_2 menu) {
		this.next = next;
		this.item = item;
		this.menu = menu;
	}

	@Override
	public void run() {
		if (next != null) {
			next.b.close(false);
		}
	}
}
