/*
 * Posted by LayoutListener mode 0 after its keyboard check. Mode 0 calls AppUtil.smoothScroll with
 * the logo image and the root ScrollView, and other modes jump the root layout back to the top.
 */
package app.background;

import android.widget.ScrollView;

import app.util.AppUtil;

import kr.co.rennovel.common.activity.main.LoginActivity;

// 스크롤 컨트롤용 러너 (로그인 화면 키보드 대응 관련)
public final class ScrollRunnable implements Runnable {
    public final LayoutListener holder;
    public final int mode;

    public ScrollRunnable(LayoutListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // holder.target must be the LoginActivity the listener was built with, and
                // rootLayout must be a ScrollView for this cast.
                LoginActivity around = (LoginActivity)this.holder.target;
                AppUtil.smoothScroll(around.logoImage, (ScrollView)around.rootLayout, 0);
                break;
            default:
                ((LoginActivity)this.holder.target).rootLayout.scrollTo(0, 0);
                break;
        }

    }
}
