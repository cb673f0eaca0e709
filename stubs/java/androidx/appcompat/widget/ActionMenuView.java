// Stand-in for androidx.appcompat.widget.ActionMenuView, with its nested OnMenuItemClickListener (no member is reached).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
	public OnMenuItemClickListener z;   // mOnMenuItemClickListener

	public ActionMenuView(Context context) {
		super(context);
	}

	public interface OnMenuItemClickListener {
	}
}
