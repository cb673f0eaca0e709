// Stand-in for androidx.core.os.CancellationSignal, for its nested OnCancelListener (v.a_2 is the obfuscated
// stand-in of the same interface).
package androidx.core.os;

public final class CancellationSignal {
	public interface OnCancelListener {
		void onCancel();
	}
}
