// Stand-in for androidx.activity.ComponentActivity's ActivityResultRegistry (obfuscated as androidx.activity.c_2).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class c_2 {
	public final Activity f;   // the activity that launches

	public c_2(Activity activity) {
		f = activity;
	}

	// dispatchResult(requestCode, resultCode, data): hands a result to the activity as if it came back from a launch
	public void a(int requestCode, int resultCode, Intent data) {
		if (f instanceof FragmentActivity) {
			((FragmentActivity) f).h().dispatchResult(requestCode, resultCode, data);
		}
	}
}
