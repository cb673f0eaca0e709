// Stand-in for appcompat's MenuBuilder (androidx.appcompat.view.menu.MenuBuilder), R8-renamed; only passed around.
package app.dialog;

public class DialogListener {
}
