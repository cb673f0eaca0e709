// Stand-in for androidx.core.view.ViewCompat (obfuscated as y.p_2).
package y;

import android.view.View;

public final class p_2 {
	// animate(view)
	public static t_2 a(View view) {
		return new t_2(view);
	}
}
