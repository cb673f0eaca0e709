// Stand-in for androidx.fragment.app.FragmentStore: the fragments added to one FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentStore {
	final ArrayList<l_2> added = new ArrayList<>();

	// findFragmentByWho(String)
	public l_2 j(String who) {
		for (l_2 f : added) {
			if (f.f.equals(who)) {
				return f;
			}
		}
		return null;
	}

	public l_2 findByWho(String who) {
		return j(who);
	}
}
