// Stand-in for androidx.core.os.CancellationSignal.OnCancelListener as used by the fragment special effects
// (obfuscated as v.a_2).
package v;

public interface a_2 {
	void e();
}
