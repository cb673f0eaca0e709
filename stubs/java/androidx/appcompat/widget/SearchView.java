// Stand-in for androidx.appcompat.widget.SearchView: a query field with go, voice and close buttons.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
	public final AutoCompleteTextView q;   // mSearchSrcTextView
	public final View v;                   // mGoButton
	public final View x;                   // mVoiceButton
	final View close;                      // mCloseButton
	public CharSequence W;                 // mUserQuery
	public boolean V;                      // mVoiceButtonEnabled
	public boolean O;                      // mIconified

	public SearchView(Context context) {
		super(context);
		q = new AutoCompleteTextView(context);
		v = new ImageView(context);
		x = new ImageView(context);
		close = new ImageView(context);
		addView(q, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(close);
		addView(v);
		addView(x);
		w(false);
		s();
	}

	// onItemClicked(position): take the suggestion
	public boolean o(int position) {
		q.setListSelection(position);
		q.performCompletion();
		q.dismissDropDown();
		return true;
	}

	// onSubmitQuery()
	public void r() {
		if (TextUtils.getTrimmedLength(q.getText()) > 0) {
			q.dismissDropDown();
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	// updateSubmitButton(hasText)
	public void w(boolean hasText) {
		v.setVisibility(hasText && !O ? VISIBLE : GONE);
	}

	// updateCloseButton()
	public void s() {
		close.setVisibility(TextUtils.isEmpty(q.getText()) ? GONE : VISIBLE);
	}

	// updateSubmitArea()
	public void v() {
		if (v.getVisibility() == VISIBLE) {
			x.setVisibility(GONE);
		}
	}
}
