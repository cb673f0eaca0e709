/*
 * Receives the BaseItem a background request produced; MessageHandler mode 0 calls it.
 */
package app.handler;

import app.model.BaseItem;

public interface Callback {
	void onResult(BaseItem result);
}
