// Stand-in for androidx.core.os.CancellationSignal (obfuscated as v.b).
package v;

public class b {
	boolean canceled;
	a_2 listener;

	// cancel()
	public void a() {
		if (!canceled) {
			canceled = true;
			if (listener != null) {
				listener.e();
			}
		}
	}

	// isCanceled()
	public boolean b() {
		return canceled;
	}
}
