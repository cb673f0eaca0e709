// Stand-in for androidx.core.app.ActivityRecreator (obfuscated as p.d_2): the reflected performStopActivity methods.
package p;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class d_2 {
	public static final Method d = find(IBinder.class, boolean.class, String.class);
	public static final Method e = find(IBinder.class, boolean.class);

	static Method find(Class<?>... params) {
		try {
			Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
			m.setAccessible(true);
			return m;
		} catch (Throwable t) {
			return null;
		}
	}
}
