// Stand-in for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup (decompiled as widget.DropdownPopup): the
// spinner it serves and the adapter it shows.
package widget;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

public class DropdownPopup extends ListPopupWindow {
	public final View spinner;
	public final AdapterView listView;   // the spinner, as an AdapterView
	public ListAdapter adapter;
	public final Rect mVisibleRect = new Rect();

	public DropdownPopup(AppCompatSpinner spinner) {
		super(spinner.getContext());
		this.spinner = spinner;
		listView = spinner;
		setAnchorView(spinner);
		setModal(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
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
