// Stand-in for androidx.appcompat.view.menu.MenuWrapperICS (obfuscated as j.A_2): a framework Menu for a support menu.
package j;

import android.content.Context;

public class A_2 extends com.android.internal.view.menu.MenuBuilder {
	public final l_2 wrapped;

	public A_2(Context context, l_2 menu) {
		super(context);
		wrapped = menu;
	}
}
