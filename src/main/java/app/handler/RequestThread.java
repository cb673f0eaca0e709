/*
 * Runs one fetch for an action on its own thread. It marks ThemeSettings busy, calls util.fetch,
 * and posts the result as a what-0 message to the handler, whose mode decides how it is handled.
 */
package app.handler;

import app.security.ThemeSettings;
import app.model.BaseItem;
import app.util.AppUtil;

/**
 * 요청 스레드
 *
 */
public final class RequestThread extends Thread {

	public final AppUtil util;
	public final String action;
	public final MessageHandler handler;

	public RequestThread(AppUtil util, String action, MessageHandler handler) {
		this.util = util;
		this.action = action;
		this.handler = handler;
	}

	@Override
	public final void run() {
		ThemeSettings.busy = true;
		BaseItem result = util.fetch(action);
		handler.sendMessage(handler.obtainMessage(0, result));
	}
}
