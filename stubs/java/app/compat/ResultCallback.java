// Stand-in for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener as Toolbar installs it
// (named app.compat.ResultCallback in the decompiled build; the same type as k.n_2).
package app.compat;

public interface ResultCallback extends k.n_2 {
}
