// Stand-in for androidx.appcompat.widget.AppCompatSpinner (decompiled as widget.AppCompatSpinner).
package widget;

import android.content.Context;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {
	public final DropdownPopup mPopup = new DropdownPopup(this);

	public AppCompatSpinner(Context context) {
		super(context);
	}

	public DropdownPopup getInternalPopup() {
		return mPopup;
	}
}
