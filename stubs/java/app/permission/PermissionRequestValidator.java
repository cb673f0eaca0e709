// Stand-in for androidx.core.app.ActivityCompat.RequestPermissionsRequestCodeValidator
// (named app.permission.PermissionRequestValidator in the decompiled build).
package app.permission;

public interface PermissionRequestValidator {
}
