// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup (obfuscated as j.f_2): its handler and shown menus.
package j;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class f_2 {
	public final Handler g = new Handler(Looper.getMainLooper());   // mSubMenuHoverHandler
	public final ArrayList<e_2> i = new ArrayList<>();             // mShowingMenus
}
