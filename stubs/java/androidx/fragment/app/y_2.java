// Stand-in for androidx.fragment.app.FragmentManager (obfuscated as androidx.fragment.app.y_2):
// attaches fragments to the hosting activity, puts their views into the container, routes activity results.
package androidx.fragment.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public class y_2 {
	public final FragmentStore c = new FragmentStore();                          // mFragmentStore
	public final FragmentLifecycleCallbacksDispatcher k = new FragmentLifecycleCallbacksDispatcher(); // mLifecycleCallbacksDispatcher
	public final o_2 n;                                                          // mHost
	public l_2 p;                                                                // mParent
	public final androidx.activity.result.c_2 t;                                 // mStartActivityForResult
	public final ArrayDeque w = new ArrayDeque();                                // mLaunchedFragments

	public y_2(FragmentActivity activity) {
		n = new FragmentHostCallback(activity, this);
		t = new androidx.activity.result.c_2(new androidx.activity.c_2(activity));
	}

	// execPendingActions(): transactions run at commit, so nothing is ever pending
	public boolean G() {
		return false;
	}

	void add(l_2 fragment) {
		fragment.attachTo(this);
		c.added.add(fragment);
		fragment.i(n.p);
		ViewGroup container = container();
		View view = fragment.j(LayoutInflater.from(n.p), container);
		fragment.view = view;
		if (view != null && container != null) {
			container.addView(view);
		}
	}

	// The activity's fragment container: the view with id "fragment_container" if the layout has one,
	// else the root view of the activity's layout.
	ViewGroup container() {
		FragmentActivity a = n.p;
		int id = a.getResources().getIdentifier("fragment_container", "id", a.getPackageName());
		View v = id == 0 ? null : a.findViewById(id);
		if (v instanceof ViewGroup) {
			return (ViewGroup) v;
		}
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		if (content == null) {
			return null;
		}
		View root = content.getChildAt(0);
		return root instanceof ViewGroup ? (ViewGroup) root : content;
	}

	// delivers a result to the fragment that started the activity (FragmentManager's activity-result callback)
	public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != t.a) {
			return false;
		}
		x_2 info = (x_2) w.pollFirst();
		l_2 fragment = info == null ? null : c.j(info.a);
		if (fragment != null) {
			fragment.h(info.b, resultCode, data);
		}
		return true;
	}

	public void dispatchDestroy() {
		for (l_2 f : c.added) {
			f.k();
		}
		c.added.clear();
	}
}
