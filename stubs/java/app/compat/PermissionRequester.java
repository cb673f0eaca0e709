// Stand-in for androidx.core.app.ActivityCompat.Api23Impl (named app.compat.PermissionRequester in the decompiled build).
package app.compat;

import android.app.Activity;

public final class PermissionRequester {
	public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
		activity.requestPermissions(permissions, requestCode);
	}
}
