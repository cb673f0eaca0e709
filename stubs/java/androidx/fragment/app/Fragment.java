// Stand-in for androidx.fragment.app.Fragment under its real name (the same class as androidx.fragment.app.l_2,
// reached with the unobfuscated field names in some files).
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment extends l_2 {
	public Bundle mArguments;
	public Object mHost;
	public boolean mCalled;

	public void setArguments(Bundle args) {
		o(args);
		mArguments = args;
	}

	@Override
	void attachTo(y_2 fm) {
		super.attachTo(fm);
		mHost = t;
	}
}
