package crash;

import android.content.Context;
import android.util.Log;

/**
 * 잡히지 않은 예외를 기록한 뒤 원래 처리기(없으면 프로세스 종료)로 넘긴다.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final Context context;
	public final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		if (this.previous != null && !(this.previous instanceof CrashHandler)) {
			this.previous.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}
