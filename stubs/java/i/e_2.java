// Stand-in for androidx.appcompat.view.SupportActionModeWrapper (obfuscated as i.e_2): a framework ActionMode
// that forwards to a support action mode.
package i;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class e_2 extends ActionMode {
	final Context context;
	public final a_2 mode;

	public e_2(Context context, a_2 mode) {
		this.context = context;
		this.mode = mode;
	}

	public void setTitle(CharSequence title) { mode.setTitle(title); }
	public void setTitle(int resId) { mode.setTitle(resId); }
	public void setSubtitle(CharSequence subtitle) { mode.setSubtitle(subtitle); }
	public void setSubtitle(int resId) { mode.setSubtitle(resId); }
	public void setCustomView(View view) { mode.setCustomView(view); }
	public void invalidate() { mode.invalidate(); }
	public void finish() { mode.finish(); }
	public Menu getMenu() { return mode.getMenu(); }
	public CharSequence getTitle() { return mode.getTitle(); }
	public CharSequence getSubtitle() { return mode.getSubtitle(); }
	public View getCustomView() { return mode.getCustomView(); }
	public MenuInflater getMenuInflater() { return new MenuInflater(context); }
}
