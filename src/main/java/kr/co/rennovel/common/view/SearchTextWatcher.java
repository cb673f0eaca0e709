/*
 * Reacts to edits in a search field for the view type chosen by kind. For the two custom search
 * views, it updates the clear icon on the field's right side and reports the trimmed text to the
 * view's search listener. For the AppCompat search view, it updates that view's state and child
 * visibility. Only onTextChanged does any work.
 */
package kr.co.rennovel.common.view;

import app.security.ThemeSettings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.common.view.SearchViewSub;

public final class SearchTextWatcher implements TextWatcher {
	private void onBeforeChange(int id, int id2, int id3, CharSequence charSeq) {

	}

	private void onChangeCount(int id, int id2, int id3, CharSequence charSeq) {
	}

	private void onChangeSpan(int id, int id2, int id3, CharSequence charSeq) {
	}

	private void onEdited(Editable editable) {
	}

	private void onTextEditing(Editable editable) {
	}

	private void onEditFinished(Editable editable) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSeq, int param2, int param3, int param4) {
	}

	@Override
	public void onTextChanged(CharSequence charSeq, int param2, int param3, int param4) {

		if (this.kind == 1) {
			SearchViewSub searchView = (SearchViewSub) this.searchView;

			// The search text is trimmed but the icon test uses the raw sequence, so typing two
			// spaces shows the clear icon yet searches with an empty string.
			String searchInput = searchView.searchEditText.getText().toString().trim();
			// 입력값이 있으면 오른쪽에 지우기 아이콘을 표시함
			if (charSeq.length() > 0) {
				if (ThemeSettings.darkMode) {
					// A zero resource leaves that side blank, so the right side has an icon only
					// while text is present; TouchClearListener clears the field when that icon is
					// tapped.
					searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 2131427339, 0);
				} else {
					searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 2131427340, 0);
				}
			} else {
				searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 0, 0);
			}

			// Per TextWatcher, these are start, removed count and added count. Typing "a" into an
			// empty field gives 0, 0, 1 and fires the search; only a change reporting all zeros is
			// skipped.
			if(param2 != 0 || param3 != 0 || param4 != 0) {
				if(searchView.searchActionListener != null)
					searchView.searchActionListener.onSearch(searchView.selectedIndex, searchInput);
			}
		} else if (this.kind == 0) {
			SearchView searchView = (SearchView) this.searchView;

			String searchInput = searchView.searchEditText.getText().toString().trim();
			// 입력값이 있으면 오른쪽에 지우기 아이콘을 표시함
			if (charSeq.length() > 0) {
				if (ThemeSettings.darkMode) {
					searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 2131427339, 0);
				} else {
					searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 2131427340, 0);
				}
			} else {
				searchView.searchEditText.setCompoundDrawablesWithIntrinsicBounds(2131427343, 0, 0, 0);
			}

			if(param2 != 0 || param3 != 0 || param4 != 0) {
				if(searchView.searchActionListener != null)
					searchView.searchActionListener.onSearch(searchView.selectedIndex, searchInput);
			}
		} else {
			androidx.appcompat.widget.SearchView appCompatSearchView = (androidx.appcompat.widget.SearchView) this.searchView;

			// Stores the current text of q in W and passes w whether that text is non-empty.
			boolean empty = TextUtils.isEmpty(appCompatSearchView.W = appCompatSearchView.q.getText());
			appCompatSearchView.w(!empty);
			int visibility = View.GONE;
			// x becomes visible only when V is set, O is not and the text is empty, and in that
			// case v is hidden; otherwise x is hidden and v is left as it was.
			if (appCompatSearchView.V && !appCompatSearchView.O && empty) {
				appCompatSearchView.v.setVisibility(View.GONE);
				visibility = View.VISIBLE;
			}
			appCompatSearchView.x.setVisibility(visibility);
			appCompatSearchView.s();
			appCompatSearchView.v();
			charSeq.toString();
		}
	}

	public SearchTextWatcher(ViewGroup searchView, int kind) {
		super();
		this.kind = kind;
		this.searchView = searchView;
	}

	public final int kind;
	public final ViewGroup searchView;
}
