// Stand-in for androidx.fragment.app.FragmentLifecycleCallbacksDispatcher: forwards fragment lifecycle events
// to registered FragmentLifecycleCallbacks. The app registers none, so each dispatch has nothing to call.
package androidx.fragment.app;

public class FragmentLifecycleCallbacksDispatcher {
	public void dispatchOnFragmentActivityCreated(boolean onlyRecursive) {}
	public void dispatchOnFragmentAttached(boolean onlyRecursive) {}
	public void dispatchOnFragmentCreated(boolean onlyRecursive) {}
	public void dispatchOnFragmentDestroyed(boolean onlyRecursive) {}
	public void dispatchOnFragmentDetached(boolean onlyRecursive) {}
	public void dispatchOnFragmentPaused(boolean onlyRecursive) {}
	public void dispatchOnFragmentPreAttached(boolean onlyRecursive) {}
	public void dispatchOnFragmentPreCreated(boolean onlyRecursive) {}
	public void dispatchOnFragmentResumed(boolean onlyRecursive) {}
	public void dispatchOnFragmentSaveInstanceState(boolean onlyRecursive) {}
	public void dispatchOnFragmentStarted(boolean onlyRecursive) {}
	public void dispatchOnFragmentStopped(boolean onlyRecursive) {}
	public void dispatchOnFragmentViewCreated(boolean onlyRecursive) {}
	public void dispatchOnFragmentViewDestroyed(boolean onlyRecursive) {}
}
