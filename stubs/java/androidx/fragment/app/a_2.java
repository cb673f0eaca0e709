// Stand-in for androidx.fragment.app.BackStackRecord (obfuscated as androidx.fragment.app.a_2): a fragment transaction.
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
	final y_2 manager;
	final ArrayList<l_2> adds = new ArrayList<>();
	boolean committed;

	public a_2(y_2 manager) {
		this.manager = manager;
	}

	// add(fragment): its view goes into the activity's fragment container
	public a_2 f(l_2 fragment) {
		adds.add(fragment);
		return this;
	}

	// commit(): runs the operations now
	public int b() {
		if (committed) {
			throw new IllegalStateException("commit already called");
		}
		committed = true;
		for (l_2 f : adds) {
			manager.add(f);
		}
		return -1;
	}
}
