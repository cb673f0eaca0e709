// Stand-in for androidx.fragment.app.DefaultSpecialEffectsController (obfuscated as h_2): running operations
// and the cancellation signals registered for each.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.HashMap;

public class h_2 {
	public final ArrayList<Object> c = new ArrayList<>();        // running operations
	public final HashMap<Object, Object> f = new HashMap<>();    // entry -> HashSet of v.b signals
}
