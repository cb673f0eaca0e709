/*
 * Answers a paused SSL error when the dialog button is tapped: mode 0 lets the load proceed, and
 * any other mode cancels it. HybridWebViewClient passes 1.
 */
package app.security;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {
	public final SslErrorHandler handler;
	public final int mode;

	public SslErrorClickListener(SslErrorHandler sslErrorHandler,
			int mode) {
		this.mode = mode;
		this.handler = sslErrorHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.mode) {
			case 0:
				this.handler.proceed();
				return;
			default:
				this.handler.cancel();
				return;
		}
	}
}
