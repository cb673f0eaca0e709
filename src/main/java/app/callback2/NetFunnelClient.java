/*
 * Runs a client-side wait queue behind a full-screen overlay. start2 shows the overlay and starts
 * a WorkerThread tied to a NetFunnelHandler, or calls onPass at once when the class is not
 * initialized or this client is disabled. Waiting replies reach showWaitAndRetry, which updates
 * the overlay text and schedules a StatusPollTask on retryTimer. close removes the overlay views
 * once and cancels any pending poll, and finish also sends a completion request.
 */
package app.callback2;

import app.background.WorkerThread;
import app.util.AppUtil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Timer;

public final class NetFunnelClient
{

	public final HttpUtil			http;

	/**
	 * NetFunnelHandler retries empty replies while its retryCount is below this; with 2, counts 0
	 * and 1 retry and count 2 ends in onError.
	 */
	public static int			maxRetryCount					= 2;
	/** NetFunnel 서버 주소 */
	public static String		defaultHost				= "";

	/** 초기화 여부 */
	public static boolean	initialized				= false;

	/**
	 * Set from the key of 200, 201 and 202 replies and sent by SetCompleteThread.
	 */
	public String					key;
	public String					host;

	public boolean					enabled						= true;

	public static String		service;

	/**
	 * 0 when idle, 1 after start2, 2 after showWaitAndRetry; close resets it to 0.
	 */
	public int			state							= 0;

	public Timer		retryTimer;

	public static String		userDataYn, actionId, serviceId, userDataParam;


	// 표시 언어
	public String					language = "ko";

	public final OverlayViews		overlay;
	
	
	public NetFunnelClient(final Context context)
	{
		http = new HttpUtil();
		host = defaultHost;

		final OverlayViews views = new OverlayViews();
		views.removed = false;
		views.scaleX = 1;
		views.scaleY = 1;
		views.context = context;
		views.client = this;
		views.windowManager = (WindowManager) context.getSystemService("window");
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		views.layoutParams = layoutParams;
		layoutParams.gravity = 51;
		layoutParams.height = -1;
		layoutParams.width = -1;
		layoutParams.flags = 392;
		layoutParams.format = -3;
		layoutParams.windowAnimations = 0;
		final Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
		final DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// 320x480 기준 화면 배율
		views.scaleX = metrics.widthPixels / 320;
		views.scaleY = metrics.heightPixels / 480;
		overlay = views;

	}

	/**
	 * Splits replies shaped opcode:name=value&name=value into a string map, so "201:key=abc&ttl=5"
	 * gives opcode 201, key abc and ttl 5. A null reply or one without a colon yields opcode 500.
	 */
	public static HashMap parseResponse(final String result)
	{
		final HashMap responseParams = new HashMap();
		if (result == null)
		{
			responseParams.put("opcode", "500");
			responseParams.put("message", "[NetFunnel] host result data null.");
			return responseParams;
		}
		final String[] firstSplit = result.split(":");
		if (firstSplit.length < 2)
		{
			responseParams.put("opcode", "500");
			responseParams.put("message", "[NetFunnel] host result data fail.");
			return responseParams;
		}

		final int nOpCode = Integer.parseInt(firstSplit[0]);
		responseParams.put("opcode", firstSplit[0]);

		if (nOpCode == 500)
		{
			responseParams.put("message", firstSplit[1]);
		}
		else
		{

			final String[] secondSplit = firstSplit[1].split("&");

			for (int i = 0; i < secondSplit.length; ++i)
			{
				final String[] onePair = secondSplit[i].split("=");
				// A pair such as "nwait=" splits into one element, so the catch stores an empty
				// string for it.
				try
				{
					responseParams.put(onePair[0], onePair[1]);

				}
				catch (final Exception e)
				{
					responseParams.put(onePair[0], "");
				}
			}
		}
		return responseParams;
	}

	/**
	 * [기능 개요] 대기화면 출력 후 서버에 재시도 요청 예약
	 * @param params - 서버 응답 (ttl: 재접속 주기(초), nwait: 대기건수, key)
	 * @param listener - 결과 콜백
	 * @param delay - 재시도 지연(ms). 0 이하이면 ttl 사용
	 */
	public final void showWaitAndRetry(final HashMap params, final NetFunnelListener listener, long delay)
	{
		state = 2;
		final String ttl = (String) params.get("ttl");
		final String nwait = (String) params.get("nwait");

		// The divisor is at least 1, so ttl 0 cannot divide by zero; nwait 300 with ttl 5 gives
		// 60.
		final int time = AppUtil.toInt(nwait) / Math.max(1, AppUtil.toInt(ttl));
		// Over 3600 shows hours, over 60 minutes, else seconds, all truncated: 60 gives "60(s)"
		// and 61 gives "1(m)"; English labels only when language is "en".
		final String nwaitText = (language.equals("en") ? "Delay : " : "대기 : ") + nwait + (language.equals("en") ? "(p)" : "(명)") + " / "
				+ (time > 3600 ? (time / 3600 + (language.equals("en") ? "(h)" : "(시간)")) : (time > 60 ? (time / 60 + (language.equals("en") ? "(m)" : "(분)")) : (time + (language.equals("en") ? "(s)" : "(초)"))));
		if (overlay.messageView != null)
		{
			overlay.messageView.setText(nwaitText);
		}

		// 잠시 후 재시도 요청. 재시도는 Timer 스레드에서 처리
		final String url = defaultHost + "/ts.wseq?opcode=5002&key=" + params.get("key");

		// A positive delay argument is used as is; otherwise ttl 5 gives 5000 ms, and a missing or
		// unparsable ttl gives 2000.
		if(delay <= 0)
		{
			try
			{
				delay = Long.parseLong(ttl) * 1000;
			}
			catch (final Exception e)
			{
				delay = 2000;
			}
		}
		// Cancelling the previous timer keeps at most one poll pending.
		if (retryTimer != null)
		{
			retryTimer.cancel();
		}
		retryTimer = new Timer();
		retryTimer.schedule(new StatusPollTask(this, url, params, listener), delay);
	}

	// [기능개요] 대기열 진입 요청 시작. 비활성 상태면 바로 통과 처리
	public synchronized final void start2(final NetFunnelListener listener)
	{
		if (initialized && enabled)
		{
			state = 1;
			overlay.show();
			new WorkerThread(NetFunnelClient.this, new NetFunnelHandler(NetFunnelClient.this, listener, 0), 2).start();
		}
		else
		{
			listener.onPass();
		}
	}

	/**
	 * Any state other than 0 also closes the overlay and cancels polling before returning false.
	 */
	public final boolean isIdle()
	{

		if (state == 0)
		{
			return true;
		}
		else
		{
			close();
			return false;
		}
	}

	/**
	 * [기능 개요] 대기화면 창 제거
	 */
	public final void close()
	{
		state = 0;
		final OverlayViews overlay = this.overlay;
		// removed keeps the views from being torn down twice; afterwards their fields are null.
		if (overlay != null && !overlay.removed)
		{
			((ImageView) overlay.firstImage).getDrawable().setCallback(null);
			((ImageView) overlay.secondImage).getDrawable().setCallback(null);
			((ImageView) overlay.thirdImage).getDrawable().setCallback(null);
			((ImageView) overlay.firstImage).destroyDrawingCache();
			((ImageView) overlay.secondImage).destroyDrawingCache();
			((ImageView) overlay.thirdImage).destroyDrawingCache();
			((RelativeLayout) overlay.contentLayout).destroyDrawingCache();
			((RelativeLayout) overlay.rootLayout).destroyDrawingCache();
			((ImageView) overlay.firstImage).setBackground(null);
			((ImageView) overlay.secondImage).setBackground(null);
			((ImageView) overlay.thirdImage).setBackground(null);
			((RelativeLayout) overlay.contentLayout).removeView((ImageView) overlay.firstImage);
			((RelativeLayout) overlay.contentLayout).removeView((ImageView) overlay.secondImage);
			((RelativeLayout) overlay.contentLayout).removeView((ImageView) overlay.thirdImage);
			((RelativeLayout) overlay.contentLayout).removeView(overlay.messageView);
			((RelativeLayout) overlay.rootLayout).removeView((RelativeLayout) overlay.contentLayout);
			((WindowManager) overlay.windowManager).removeView((RelativeLayout) overlay.rootLayout);
			overlay.firstImage = null;
			overlay.secondImage = null;
			overlay.thirdImage = null;
			overlay.messageView = null;
			overlay.contentLayout = null;
			overlay.rootLayout = null;
			overlay.removed = true;
		}

		// Runs even when the overlay was already removed, so close still stops a pending poll.
		if (retryTimer != null)
		{
			retryTimer.cancel();
			retryTimer = null;
		}

	}

	/**
	 * [기능 개요] 대기화면 제거 후 setComplete 전송
	 */
	public final synchronized void finish()
	{
		// close runs first, so the overlay is gone and polling stopped before the completion
		// request goes out on its own thread.
		close();
		new SetCompleteThread(this).start();
	}



}
