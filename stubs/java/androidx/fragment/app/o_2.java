// Stand-in for androidx.fragment.app.FragmentHostCallback (obfuscated as androidx.fragment.app.o_2):
// what a fragment knows of its hosting activity.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class o_2 {
	public final FragmentActivity p;    // the activity
	public final AppCompatActivity q;   // the same activity, when it is an AppCompatActivity
	public final y_2 s;                 // the host's fragment manager

	public o_2(FragmentActivity activity, y_2 fm) {
		p = activity;
		q = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
		s = fm;
	}
}
