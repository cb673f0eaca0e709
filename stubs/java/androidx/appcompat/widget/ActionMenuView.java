// Stand-in for androidx.appcompat.widget.ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
	public k.n_2 z;   // mOnMenuItemClickListener

	public ActionMenuView(Context context) {
		super(context);
	}
}
