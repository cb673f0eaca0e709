// Stand-in for an androidx.fragment.app holder of a w.b callback (obfuscated as androidx.fragment.app.c_2).
package androidx.fragment.app;

public class c_2 {
	public Object d;   // the callback
}
