/*
 * Handles touches for two uses, chosen by kind. For the two custom search views, it clears the
 * text when a touch is released over the right-hand drawable. For a PopupList, it schedules the
 * list's dismiss action on a press inside the shown popup and cancels it on release. It always
 * returns false, so the touched view still runs its own handling.
 */
package kr.co.rennovel.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import k.PopupList;

import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.common.view.SearchViewSub;

/**
 * 검색창 지우기 아이콘 터치 및 팝업 터치를 처리하는 리스너
 */
public final class TouchClearListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
        case 0:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SearchView searchView = (SearchView) this.target;

                // Index 2 is the right drawable, which is present only while SearchTextWatcher
                // shows the clear icon for non-empty text.
                if (searchView.searchEditText.getCompoundDrawables()[2] != null) {
                    // getX is relative to the view, and right minus left is its width. With a
                    // width of 300 and an icon 40 wide, a release at x 260 or more clears the
                    // text.
                    if (event.getX() >= (searchView.searchEditText.getRight() - searchView.searchEditText.getLeft() -
                                         searchView.searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                        searchView.searchEditText.setText("");
                    }
                }
            }
            break;
        case 1:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SearchViewSub searchView = (SearchViewSub) this.target;

                if (searchView.searchEditText.getCompoundDrawables()[2] != null) {
                    if (event.getX() >= (searchView.searchEditText.getRight() - searchView.searchEditText.getLeft() - searchView.searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                        searchView.searchEditText.setText("");
                    }
                }
            }
            break;
        default:
            int action = event.getAction();
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            PopupList popupList = (PopupList) this.target;

            if (action == MotionEvent.ACTION_DOWN) {
                PopupWindow popupWindow = popupList.popupWindow;

                if ((popupWindow != null) && popupWindow.isShowing()) {
                    if (eventX >= 0 && eventX < popupList.popupWindow.getWidth()
                            && eventY >= 0 && eventY < popupList.popupWindow.getHeight()) {
                        // The dismiss action runs only if the finger stays down for 250 ms,
                        // because the release handled below removes the pending callback.
                        popupList.anchor.postDelayed(popupList.dismissRunnable, 250L);
                        break;
                    }
                }
            }

            if (action == MotionEvent.ACTION_UP) {
                popupList.anchor.removeCallbacks(popupList.dismissRunnable);
            }

            break;
        }

        return false;
    }

    /**
     * @param value
     *            search 엔티티
     */
    public TouchClearListener(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    public final Object target;
    public final int kind;
}
