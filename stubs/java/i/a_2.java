// Stand-in for androidx.appcompat.view.ActionMode (obfuscated as i.a_2).
package i;

public abstract class a_2 extends android.view.ActionMode {
}
