// Stand-in for androidx.fragment.app.FragmentActivity:
// an Activity that hosts fragments through its FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

public class FragmentActivity extends Activity {
	private FragmentManager fragments;

	// getSupportFragmentManager() (obfuscated h())
	public y_2 h() {
		return getSupportFragmentManager();
	}

	public FragmentManager getSupportFragmentManager() {
		if (fragments == null) {
			fragments = new FragmentManager(this);
		}
		return fragments;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragments == null || !fragments.dispatchResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (fragments != null) {
			fragments.dispatchDestroy();
		}
		super.onDestroy();
	}
}
