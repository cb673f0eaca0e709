// Stand-in for androidx.appcompat.widget.ListPopupWindow (obfuscated as k.PopupList): the parts its
// touch interceptor reads.
package k;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class PopupList {
	public final PopupWindow popupWindow;
	public final View anchor;
	public final Runnable dismissRunnable;

	public PopupList(Context context, View anchor) {
		this.popupWindow = new PopupWindow(context);
		this.anchor = anchor;
		this.dismissRunnable = popupWindow::dismiss;
	}
}
