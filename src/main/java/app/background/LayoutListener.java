/*
 * Runs on every global layout pass and reacts according to mode. Mode 0 compares the login
 * screen's root height with its window to sense the soft keyboard, then posts a runnable. Modes 1
 * and 2 keep a non-modal cascading or standard menu popup with its anchor: they re-show it while
 * the anchor is visible and dismiss it otherwise. Mode 3 opens a spinner's popup and then
 * unregisters itself. Other modes dismiss a dropdown whose spinner is off screen, or re-measure
 * and re-show it.
 */
package app.background;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import menu.StandardMenuPopup;

import widget.AppCompatSpinner;
import widget.DropdownPopup;
import widget.MenuPopupWindow;

import kr.co.rennovel.common.activity.main.LoginActivity;

import java.util.ArrayList;

// 레이아웃 변화 리스너 (뷰 크기/상태 변경 시 콜백 처리)
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int mode;

    public LayoutListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                LoginActivity ctx = (LoginActivity)target;
                // heightDiff is the height the window has but the root layout lacks. For example,
                // a 2200 px window with a 1300 px root gives 900.
                int heightDiff = ctx.rootLayout.getRootView().getHeight() - ctx.rootLayout.getHeight();
                int contentViewTop = ctx.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // A gap no larger than the content view's top offset posts the LanguageLoader
                // runnable and never scrolls. Above 1000 px ScrollRunnable mode 0 runs; otherwise
                // mode 1 resets the scroll. With the 900 example and a small offset, mode 1 runs.
                if (heightDiff <= contentViewTop) {
                    ctx.rootLayout.post(new LanguageLoader());
                } else if (heightDiff > 1000) {
                    ctx.rootLayout.post(new ScrollRunnable(this, 0));
                } else {
                    ctx.rootLayout.post(new ScrollRunnable(this, 1));
                }
                break;
            case 1: {
                CascadingMenuPopup menuPopup = (CascadingMenuPopup)target;
                if (menuPopup.isShowing()) {
                    ArrayList showingMenus = menuPopup.mShowingMenus;
                    // Only the first showing menu's modal flag is consulted; a modal popup is left
                    // alone and falls through to break.
                    if (showingMenus.size() > 0 && !((CascadingMenuInfo)showingMenus.get(0)).window.mModal) {
                        View anchorView = menuPopup.mShownAnchorView;
                        if (anchorView != null && anchorView.isShown()) {
                            for (CascadingMenuInfo menuInfo : (ArrayList<CascadingMenuInfo>) showingMenus) {
                                menuInfo.window.show();
                            }
                            return;
                        } else {
                            menuPopup.dismiss();
                            return;
                        }
                    }
                }
                break;
            }
            case 2: {
                StandardMenuPopup standardPopup = (StandardMenuPopup)target;
                if (standardPopup.isShowing()) {
                    MenuPopupWindow popupWindow = standardPopup.mPopup;
                    if (!popupWindow.mModal) {
                        View anchorView = standardPopup.mShownAnchorView;
                        if (anchorView != null && anchorView.isShown()) {
                            popupWindow.show();
                            return;
                        } else {
                            standardPopup.dismiss();
                            return;
                        }
                    }
                }
                break;
            }
            case 3:
                AppCompatSpinner spinnerView = ((AppCompatSpinner) target);
                if (!spinnerView.getInternalPopup().isShowing()) {
                    int textDirection = spinnerView.getTextDirection();
                    int textAlignment = spinnerView.getTextAlignment();
                    spinnerView.mPopup.show(textDirection, textAlignment);
                }

                ViewTreeObserver vto = spinnerView.getViewTreeObserver();
                if (vto != null) {
                    // Removing the listener here means the popup is opened only on the first
                    // layout pass after registration.
                    vto.removeOnGlobalLayoutListener(this);
                }
                break;
            default: {
                DropdownPopup dropdownpop = (DropdownPopup)target;
                View anchorView = dropdownpop.spinner;
                // getGlobalVisibleRect fills mVisibleRect and returns false when no part of the
                // spinner is visible, so a detached or scrolled-off anchor dismisses the popup.
                if (!anchorView.isAttachedToWindow() || !anchorView.getGlobalVisibleRect(dropdownpop.mVisibleRect)) {
                    dropdownpop.dismiss();
                    return;
                }

                // The width is recomputed before show so the popup follows size changes of the
                // spinner.
                dropdownpop.computeContentWidth();
                dropdownpop.show();
            }
        }

    }
}
