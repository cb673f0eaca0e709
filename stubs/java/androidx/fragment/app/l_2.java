// Stand-in for androidx.fragment.app.Fragment (obfuscated as androidx.fragment.app.l_2 in the decompiled build).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l_2 {
	private static int count;

	public Bundle g;                              // mArguments
	public o_2 t;                                 // mHost
	public boolean D;                             // mCalled
	public final String f = "fragment:" + (++count); // mWho
	public Context S;                             // the host context
	public View view;
	y_2 manager;

	// setArguments(Bundle)
	public void o(Bundle args) {
		g = args;
	}

	void attachTo(y_2 fm) {
		manager = fm;
		t = fm.n;
		S = fm.n.p;
	}

	// getActivity()
	public Activity e() {
		return t == null ? null : t.p;
	}

	// getParentFragmentManager()
	public y_2 g() {
		return manager;
	}

	// startActivity(Intent)
	public void q(Intent intent) {
		if (t == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		t.p.startActivity(intent);
	}

	// onActivityResult(int, int, Intent)
	public void h(int requestCode, int resultCode, Intent data) {
	}

	// onAttach(Activity)
	public void i(FragmentActivity activity) {
		D = true;
	}

	// onCreateView(LayoutInflater, ViewGroup, Bundle)
	public View j(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	// onRequestPermissionsResult(int, String[], int[])
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	// onDestroy()
	public void k() {
		D = true;
	}
}
