// Stand-in for androidx.activity.result.ActivityResultCallback (obfuscated as androidx.activity.result.b).
package androidx.activity.result;

public interface b {
	void g(Object result);
}
