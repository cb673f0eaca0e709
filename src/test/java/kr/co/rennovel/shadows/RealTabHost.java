package kr.co.rennovel.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityThread;
import android.app.LocalActivityManager;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets TabHost run its own code under Robolectric. Robolectric's default ShadowTabHost keeps tab specs in a list,
 * adds the indicators to the TabHost instead of its TabWidget and never starts a tab's content, so
 * TabGroupActivity.addTab found no tab views. With this shadow (and RealTabSpec) the real TabHost starts each tab's
 * activity through the LocalActivityManager, as on a device. Registered for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @RealObject
    private TabHost realTabHost;

    /**
     * Robolectric's ActivityThread has no system context, which ActivityThread.performLaunchActivity (reached by
     * LocalActivityManager.startActivity) reads: give it the application's.
     */
    @Implementation
    protected void setup(LocalActivityManager activityGroup) {
        Object thread = RuntimeEnvironment.getActivityThread();
        if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
            ReflectionHelpers.setField(thread, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
        }
        reflector(TabHostReflector.class, realTabHost).setup(activityGroup);
    }

    @ForType(TabHost.class)
    interface TabHostReflector {
        @Direct
        void setup(LocalActivityManager activityGroup);
    }

    /** Not an SDK-sandbox activity (Robolectric's package manager cannot answer the question). */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandboxActivity {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
            return false;
        }
    }

    /** TabSpec's default shadow keeps the indicator and content away from the real TabHost: run its own code. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
