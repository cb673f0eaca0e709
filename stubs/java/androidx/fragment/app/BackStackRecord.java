// Stand-in for androidx.fragment.app.BackStackRecord under its real name (same class as a_2).
package androidx.fragment.app;

public class BackStackRecord extends a_2 {
	public BackStackRecord(y_2 manager) {
		super(manager);
	}
}
