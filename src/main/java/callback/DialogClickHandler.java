package callback;

import android.app.Activity;
import android.content.Intent;

import app.dialog.DialogCallback;
import kr.co.rennovel.common.activity.main.SettingActivity;

/**
 * 장바구니 화면의 "강좌 DB 없음"(alert_msg_03) 알림 결과.
 * kind 8: 장바구니 하위 목록 - 화면을 닫는다. kind 9: 바로담기 탭 - 설정 화면으로 이동한다.
 */
public final class DialogClickHandler implements DialogCallback {

    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDialogResult(int which) {
        Activity activity = (Activity) target;
        switch (kind) {
            case 8:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                (activity.getParent() != null ? activity.getParent() : activity).finish();
                break;
        }
    }
}
