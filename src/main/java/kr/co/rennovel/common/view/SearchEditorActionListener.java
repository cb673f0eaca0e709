/*
 * Handles the keyboard action key for three kinds of search view, chosen by kind. For kinds 0 and
 * 1, the Done action hides the soft keyboard and is consumed, while other actions go to default
 * handling. Any other kind passes every action to the AppCompat search view's r method and
 * consumes it.
 */
package kr.co.rennovel.common.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.common.view.SearchViewSub;

/**
 * Enter 값이 입력 됐을 때의 리스너
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
        case 0:
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SearchView searchView = (SearchView) this.searchView;
                InputMethodManager imm = (InputMethodManager) searchView.context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the edit text's window token, so the keyboard attached to that field's
                // window is the one hidden.
                imm.hideSoftInputFromWindow(searchView.searchEditText.getWindowToken(), 0);
                return true;
            }
            // Returning false lets the system apply its default behaviour for actions other than
            // Done.
            return false;
        case 1:
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SearchViewSub searchView = (SearchViewSub) this.searchView;
                InputMethodManager imm = (InputMethodManager) searchView.context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.searchEditText.getWindowToken(), 0);
                return true;
            }
            return false;
        default:
            ((androidx.appcompat.widget.SearchView) this.searchView).r();
            // Returning true marks the action as handled for every action id, not just Done.
            return true;
        }
    }

    /**
     * @param searchView
     *            검색 view
     */
    public SearchEditorActionListener(ViewGroup searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    public final ViewGroup searchView;
    public final int kind;
}
