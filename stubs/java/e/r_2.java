// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (obfuscated as e.r_2): the parts the action-mode
// callbacks read (window, action-mode bar and its fade animation, sub-decor view).
package e;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

public class r_2 {
	public final Window g;      // mWindow
	public PopupWindow r;       // mActionModePopup
	public Runnable s_3;        // mShowActionModePopup
	public View q;              // mActionModeView
	public y.t_2 t;             // mFadeAnim
	public Object p_3;          // mActionMode
	public View v;              // mSubDecor

	public r_2(Activity activity) {
		g = activity.getWindow();
		v = g.getDecorView();
	}

	// checkCloseActionMenu(menu)
	public void m(j.l_2 menu) {
		menu.close();
	}
}
