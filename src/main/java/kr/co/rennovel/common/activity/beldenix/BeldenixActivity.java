package kr.co.rennovel.common.activity.beldenix;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.TabGroupActivity;
import app.util.AppUtil;
import app.ui.KeyboardDismissable;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 수강신청 탭 화면 (장바구니 신청 / 빠른 신청 / 검색 신청 / 신청 내역)
 */
public class BeldenixActivity extends TabGroupActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.swit_activity_tab_main);

        super.onCreate(savedInstanceState);

        this.tabHost = (TabHost) findViewById(R.id.tabhost_tab_main);
        this.tabHost.setup(this.getLocalActivityManager());

        String menuSuffix = AppSession.getInstance().getSemesterInfo().menuType;

        // beldenixJSP : 탭별 웹 화면 사용 여부 (2번째 자리는 검색 상세 화면용)
        String beldenixJsp = AppConfig.settings.getText("beldenixJSP");

        String menuFlag = AppConfig.settings.getText("menu_beldenix" + menuSuffix);
        if (menuFlag == null || "".equals(menuFlag)) menuFlag = "0123";

        int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP };
        for (char access : menuFlag.toCharArray()) {
            if (access == '0') {
                this.addTab("tabBeldenix0", AppUtil.isAllowed(0, beldenixJsp) ? BeldenixActivityTab1Web.class : BeldenixActivityTab1.class, flags);
            } else if (access == '1') {
                this.addTab("tabBeldenix1", AppUtil.isAllowed(1, beldenixJsp) ? BeldenixActivityTab2Web.class : BeldenixActivityTab2.class, flags);
            } else if (access == '2') {
                this.addTab("tabBeldenix2", BeldenixActivityTab3.class, flags);
            } else if (access == '3') {
                this.addTab("tabBeldenix3", AppUtil.isAllowed(3, beldenixJsp) ? BeldenixActivityTab4Web.class : BeldenixActivityTab4.class, flags);
            }
        }

        this.tabHost.setOnTabChangedListener(this);

        if (this.tabHost.getCurrentView().getContext() instanceof KeyboardDismissable) {
            this.lastTabContext = (KeyboardDismissable) this.tabHost.getCurrentView().getContext();
        }
    }
}
