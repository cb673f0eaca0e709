// Stand-in for androidx.fragment.app.FragmentHostCallback under its real name (same class as o_2).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentHostCallback extends o_2 {
	public final Activity mActivity;

	public FragmentHostCallback(FragmentActivity activity, y_2 fm) {
		super(activity, fm);
		mActivity = activity;
	}
}
