// Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo (obfuscated as x_2):
// which fragment started an activity for a result.
package androidx.fragment.app;

public class x_2 {
	public String a;   // the fragment's who
	public int b;      // its request code
}
