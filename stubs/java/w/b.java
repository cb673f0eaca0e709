// Stand-in for androidx.core.util.Consumer-style callback (obfuscated as w.b).
package w;

public interface b {
	void a(Object value);
}
