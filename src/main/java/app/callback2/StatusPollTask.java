/*
 * Timer task that fetches one status reply, parses it and sends the map to its MessageHandler as
 * message 0, or null when fetching or parsing throws.
 */
package app.callback2;

import app.handler.MessageHandler;

import java.util.HashMap;
import java.util.TimerTask;

public final class StatusPollTask extends TimerTask
{
	public final NetFunnelClient			funnel;
	public final String							url;
	public final MessageHandler	handler;
	public final HashMap	params;
	public final NetFunnelListener		funnelListener;

	public StatusPollTask(final NetFunnelClient client, final String url, final HashMap params, final NetFunnelListener listener)
	{
		super();
		this.funnel = client;
		this.url = url;
		this.params = params;
		this.funnelListener = listener;
		handler = new MessageHandler(2, this);

	}

	@Override
	public final void run()
	{
		final NetFunnelClient controller = this.funnel;
		HashMap responseParams = null;

		final String url = this.url;
		try
		{
			final String result = controller.http.fetch(url);

			responseParams = NetFunnelClient.parseResponse(result);
		}
		catch (final Exception e)
		{
			// 실패하면 null을 보내 재시도 처리되게 함
			responseParams = null;
		}
		handler.sendMessage(handler.obtainMessage(0, responseParams));
	}
}
