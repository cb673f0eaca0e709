/*
 * Sends the completion request for the client's current host and key on a background thread,
 * printing and swallowing any failure.
 */
package app.callback2;

public final class SetCompleteThread extends Thread
{
	public final NetFunnelClient client;

	public SetCompleteThread(final NetFunnelClient client)
	{
		super();
		this.client = client;
	}

	@Override
	public final void run()
	{
		final NetFunnelClient client = this.client;
		final String url = client.host + "/ts.wseq?opcode=5004&key=" + client.key;
		try
		{
			HttpUtil.fetch(url);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

}
