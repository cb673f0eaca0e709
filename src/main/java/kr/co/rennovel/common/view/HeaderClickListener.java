/*
 * Routes header clicks to navigation, with kind, fixed at construction, choosing the action. The
 * actions are closing the current screen, opening settings, opening the web timetable, or picking
 * a main screen from the clicked view's tag. The header's context must be an Activity, since each
 * branch casts it to one.
 */
package kr.co.rennovel.common.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.co.rennovel.common.activity.basket.BasketActivity;
import kr.co.rennovel.common.activity.common.TimetableActivityWeb;
import kr.co.rennovel.common.activity.core.CoreActivity;
import kr.co.rennovel.common.activity.main.SettingActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivity;
import kr.co.rennovel.common.view.HeaderView;

/**
 * 해더부분 클릭 리스너
 */
public final class HeaderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Class<?> activityClass = null;
        Intent intentMain = null;

        switch (kind) {
        case 0:
            ((Activity) this.header.context).finish();
            break;
        case 1:
            intentMain = new Intent(this.header.context, SettingActivity.class);
            ((Activity) this.header.context).startActivity(intentMain);
            break;
        case 2:
            intentMain = new Intent(this.header.context, TimetableActivityWeb.class);
            // Passes the header's beldenixGbn value on, so the timetable screen receives it.
            intentMain.putExtra("beldenixGbn", this.header.beldenixGbn);
            ((Activity) this.header.context).startActivity(intentMain);
            break;
        case 3:
            intentMain = new Intent(this.header.context, SettingActivity.class);
            ((Activity) this.header.context).startActivity(intentMain);
            break;
        default:
            // 태그 값에 따라 이동할 화면 선택
            int tag = (Integer) view.getTag();
            switch (tag) {
            case 0:	activityClass = CoreActivity.class; break;
            case 1:	activityClass = BasketActivity.class; break;
            case 2:	activityClass = BeldenixActivity.class; break;
            }

            intentMain = new Intent(this.header.context, activityClass);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target screen and
            // removes the screens above it, instead of stacking a new copy.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) this.header.context).startActivity(intentMain);

            break;
        }
    }

    /**
     * @param header
     *            해더
     * @param kind
     *            클릭리스너 종류
     */
    public HeaderClickListener(HeaderView header, int kind) {
        this.kind = kind;
        this.header = header;
    }

    /** 해더 view */
    public final HeaderView header;
    /** 클릭리스너 종류 */
    public final int kind;
}
