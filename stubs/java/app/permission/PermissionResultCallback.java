// Stand-in for androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
// (named app.permission.PermissionResultCallback in the decompiled build).
package app.permission;

public interface PermissionResultCallback {
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
