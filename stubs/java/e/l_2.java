// Stand-in for appcompat's ViewPropertyAnimatorListenerAdapter subclasses (obfuscated as e.l_2, kind + target).
package e;

import android.animation.AnimatorListenerAdapter;

public class l_2 extends AnimatorListenerAdapter {
	public final int kind;
	public final Object target;

	public l_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
}
