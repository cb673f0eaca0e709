/*
 * Filters touches in three modes: mode 0 consumes a release while ThemeSettings.busy, so the
 * view's click does not fire; mode 1 consumes every event; other modes stop parents from
 * intercepting until release.
 */
package app.security;

import android.view.MotionEvent;
import android.view.View;

public final class TouchInterceptListener implements View.OnTouchListener {
	public final int mode;

	public TouchInterceptListener(int flag) {
		this.mode = flag;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean z = true;
		switch (this.mode) {
			case 0:
				if (motionEvent.getAction() != MotionEvent.ACTION_UP || !ThemeSettings.busy) {
					z = false;
				}

				return z;
			case 1:
				return true;
			default:
				view.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking with 255 keeps the action bits, and 1 is ACTION_UP, which hands
				// interception back to the parent.
				if ((motionEvent.getAction() & 255) == 1) {
					view.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
		}
	}
}
