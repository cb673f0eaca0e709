// Stand-in for the Runnables of androidx.activity.ComponentActivity's ActivityResultRegistry and of
// androidx.core.app.ActivityCompat (obfuscated as androidx.activity.b): deliver a result on the main thread.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import app.permission.PermissionResultCallback;

public class b implements Runnable {
	final c_2 registry;
	final int requestCode;
	final Object result;
	final int kind;
	final Activity activity;
	final String[] permissions;

	// kind 0: a synchronous result (androidx.activity.result.a_2); kind 1: the launch failed with this exception
	public b(c_2 registry, int requestCode, Object result, int kind) {
		this.registry = registry;
		this.requestCode = requestCode;
		this.result = result;
		this.kind = kind;
		this.activity = null;
		this.permissions = null;
	}

	// permission results for an activity below API 23
	public b(int requestCode, Activity activity, String[] permissions) {
		this.registry = null;
		this.requestCode = requestCode;
		this.result = null;
		this.kind = 2;
		this.activity = activity;
		this.permissions = permissions;
	}

	@Override
	public void run() {
		if (kind == 2) {
			int[] grants = new int[permissions.length];
			for (int i = 0; i < permissions.length; i++) {
				grants[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
			}
			((PermissionResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grants);
		} else if (kind == 1) {
			Intent data = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
					.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (java.io.Serializable) result);
			registry.a(requestCode, Activity.RESULT_CANCELED, data);
		} else if (result instanceof androidx.activity.result.a_2) {
			androidx.activity.result.a_2 r = (androidx.activity.result.a_2) result;
			registry.a(requestCode, r.a, r.b);
		}
	}
}
