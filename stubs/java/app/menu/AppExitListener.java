// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback as held by a presenter
// (named app.menu.AppExitListener in the decompiled build).
package app.menu;

public interface AppExitListener extends app.widget.MenuCallback {
}
