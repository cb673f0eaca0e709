// Stand-in for androidx.core.view.ViewPropertyAnimatorCompat (obfuscated as y.t_2).
package y;

import android.animation.Animator;
import android.view.View;

public class t_2 {
	final View view;

	public t_2(View view) {
		this.view = view;
	}

	// alpha(float)
	public t_2 a(float value) {
		view.animate().alpha(value);
		return this;
	}

	// cancel()
	public void b() {
		view.animate().cancel();
	}

	// setListener(listener)
	public t_2 d(Animator.AnimatorListener listener) {
		view.animate().setListener(listener);
		return this;
	}
}
