// Stand-in for androidx.core.os.CancellationSignal.OnCancelListener of the fragment special effects
// (named app.lifecycle.DetachCallback in the decompiled build).
package app.lifecycle;

public interface DetachCallback {
	void onFragmentDetach();
}
