// Stand-in for androidx.appcompat.view.menu.MenuBuilder (obfuscated as j.l_2), on the framework's own MenuBuilder.
package j;

import android.content.Context;

public class l_2 extends com.android.internal.view.menu.MenuBuilder {
	public l_2(Context context) {
		super(context);
	}
}
