// Stand-in for androidx.core.os.CancellationSignal.OnCancelListener (named app.signal.CancelListener in the decompiled build).
package app.signal;

public interface CancelListener {
	void onCancel();
}
