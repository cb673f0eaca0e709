// Stand-in for androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public class ActivityResultContract {
	// never known without launching
	public <T> T getImmediateResult(Context context, Intent input) {
		return null;
	}

	public Intent createIntent(Intent input) {
		return input;
	}
}
