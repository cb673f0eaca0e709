package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.background.ActionDispatcher2;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4Modify;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

/**
 * 수강신청 Tab4 수정 웹뷰 JavaScript 브릿지 핸들러.
 *
 * <p>웹뷰가 {@code @JavascriptInterface} 를 통해 네이티브 기능을 호출할 때
 * 이 클래스의 메서드가 실행된다. 처리하는 event 코드는 다음과 같다.</p>
 * <ul>
 *   <li>999 &mdash; 메시지 다이얼로그를 띄우고 콜백을 등록</li>
 *   <li>100 &mdash; 메시지 다이얼로그를 띄우고 다른 콜백을 등록</li>
 *   <li>118 &mdash; {@code BeldenixMacro} 호출 (requestCode=1)</li>
 *   <li>그 외 &mdash; 메시지 다이얼로그만 노출</li>
 * </ul>
 */
public class Tab4ModifyJsBridge {

    public final BeldenixActivityTab4Modify activity;

    public Tab4ModifyJsBridge(BeldenixActivityTab4Modify activity) {
        this.activity = activity;
    }

    /**
     * Codes 999 and 100 both show msg and share id 12, but they use different dispatcher classes,
     * ActionDispatcher2 and ResultDispatcher, so they take separate callback paths.
     */
    @JavascriptInterface
    public void onSwitCall(String evnt, String msg) {
        switch (AppUtil.toInt(evnt)) {
            case 999: {
                AlertDialogBuilder errorDialog = AlertDialogBuilder.create(activity, msg);
                errorDialog.show();
                errorDialog.callback = new ActionDispatcher2(12, this);
                break;
            }
            case 100: {
                AlertDialogBuilder alertDialog = AlertDialogBuilder.create(activity, msg);
                alertDialog.show();
                // The callback is assigned after show(), so it is unset while the dialog first
                // appears.
                alertDialog.callback = new ResultDispatcher(12, this);
                break;
            }
            case 118:
                // Built from activity.self. Request code 1 is what the result handler receives.
                activity.startActivityForResult(
                        new Intent(activity.self, BeldenixMacro.class), 1);
                break;
            default:
                AlertDialogBuilder.create(activity, msg).show();
                break;
        }
    }
}
