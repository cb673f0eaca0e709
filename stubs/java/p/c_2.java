// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks (obfuscated as p.c_2).
package p;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class c_2 implements Application.ActivityLifecycleCallbacks {
	public Object a;   // the activity being recreated

	public c_2(Activity activity) {
		a = activity;
	}

	public void onActivityCreated(Activity activity, Bundle state) {}
	public void onActivityStarted(Activity activity) {}
	public void onActivityResumed(Activity activity) {}
	public void onActivityPaused(Activity activity) {}
	public void onActivityStopped(Activity activity) {}
	public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
	public void onActivityDestroyed(Activity activity) {
		if (a == activity) {
			a = null;
		}
	}
}
