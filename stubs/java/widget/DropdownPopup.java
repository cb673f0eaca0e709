// Stand-in for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup (decompiled as widget.DropdownPopup).
package widget;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

public class DropdownPopup extends DropdownPopupBase {
	public final View spinner;
	public final Rect mVisibleRect = new Rect();

	public DropdownPopup(AppCompatSpinner spinner) {
		super(spinner.getContext(), spinner);
		this.spinner = spinner;
		setAnchorView(spinner);
		setModal(true);
	}

	public void computeContentWidth() {
		setContentWidth(spinner.getWidth());
	}

	public void show(int textDirection, int textAlignment) {
		show();
		ListView list = getListView();
		if (list != null) {
			list.setTextDirection(textDirection);
			list.setTextAlignment(textAlignment);
		}
	}
}
