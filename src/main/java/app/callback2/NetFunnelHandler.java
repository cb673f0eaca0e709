/*
 * Turns each queue reply into an outcome on the thread whose Looper the handler was created on.
 * Opcode 200 calls onPass and then finish, 201 and 202 store the key and schedule a poll through
 * showWaitAndRetry, 302 calls onBlocked, and 500 or any other opcode calls onError, the last three
 * after close. A message without an object counts as an empty attempt and is retried.
 */
package app.callback2;

import app.background.WorkerThread;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class NetFunnelHandler extends Handler
{

	public final NetFunnelClient		controller;
	public final NetFunnelListener	listener;
	/**
	 * Number of earlier empty replies in this chain; each retry builds a new handler with this
	 * plus one.
	 */
	public final int							retryCount;

	public NetFunnelHandler(final NetFunnelClient controller, final NetFunnelListener listener, final int retryCount)
	{
		super();
		this.controller = controller;
		this.listener = listener;
		this.retryCount = retryCount;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		final NetFunnelClient controller = this.controller;
		final NetFunnelListener listener = this.listener;
		if (msg.obj != null)
		{
			// 서버 응답을 opcode별로 처리
			final HashMap responseParams = (HashMap) msg.obj;
			final int opcode = Integer.parseInt((String) responseParams.get("opcode"));
			switch (opcode)
			{
			// 통과
			case 200:
			{
				final String key = (String) responseParams.get("key");
				final String ip = (String) responseParams.get("ip");
				final String port = (String) responseParams.get("port");
				controller.key = key;
				controller.host = NetFunnelClient.defaultHost;
				listener.onPass();
				// onPass runs while the overlay is still up; finish then removes it and sends the
				// completion request.
				controller.finish();
				break;
			}
			// 대기 후 재요청
			case 201:
			{
				final String key = (String) responseParams.get("key");
				final String ip = (String) responseParams.get("ip");
				final String port = (String) responseParams.get("port");
				controller.key = key;
				controller.host = NetFunnelClient.defaultHost;
				// Delay 0 makes showWaitAndRetry take the delay from the reply's ttl.
				controller.showWaitAndRetry(responseParams, listener, 0);
				break;
			}
			// 대기 후 재요청
			case 202:
			{
				final String key = (String) responseParams.get("key");
				final String ip = (String) responseParams.get("ip");
				final String port = (String) responseParams.get("port");
				controller.key = key;
				controller.host = NetFunnelClient.defaultHost;
				controller.showWaitAndRetry(responseParams, listener, 0);
				break;
			}
			// 대기 차단
			case 302:
			{
				final String message = (String) responseParams.get("message");
				controller.close();
				listener.onBlocked();
				break;
			}
			// 에러 발생
			case 500:
			{
				final String message = (String) responseParams.get("message");
				controller.close();
				listener.onError();
				break;
			}

			default:
			{
				controller.close();
				listener.onError();
				break;
			}
			} // switch
		}
		else
		{
			// 응답 없음: 한도에 이르면 에러, 아니면 1초 후 재시도
			if (NetFunnelClient.maxRetryCount <= this.retryCount)
			{
				controller.close();
				listener.onError();
				return;
			}

			// The retry waits one second on this handler's thread, then starts a fresh
			// WorkerThread with the count raised; with maxRetryCount 2 the third empty reply ends
			// in onError.
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					new WorkerThread(controller, new NetFunnelHandler(controller, listener, retryCount + 1), 2).start();
				}
			}, 1000);
		}
	}

}
