// Stand-in for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup as its item-click listener sees it
// (decompiled as widget.DropdownPopupBase): the spinner it serves and the adapter it shows.
package widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

public class DropdownPopupBase extends ListPopupWindow {
	public final AdapterView listView;   // the spinner
	public ListAdapter adapter;

	public DropdownPopupBase(Context context, AdapterView owner) {
		super(context);
		listView = owner;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}
}
