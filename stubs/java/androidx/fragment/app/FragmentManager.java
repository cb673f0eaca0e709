// Stand-in for androidx.fragment.app.FragmentManager under its real name (same class as y_2).
package androidx.fragment.app;

public class FragmentManager extends y_2 {
	public FragmentManager(FragmentActivity activity) {
		super(activity);
	}
}
