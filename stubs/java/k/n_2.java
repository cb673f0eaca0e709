// Stand-in for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener (obfuscated as k.n_2).
package k;

public interface n_2 {
}
