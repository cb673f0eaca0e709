// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation's effect entry (obfuscated as I_2).
package androidx.fragment.app;

public class I_2 {
	public Object c;                          // the operation
	public final v.b d = new v.b();           // its cancellation signal
}
