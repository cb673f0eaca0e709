/*
 * Handles the reply to a submit request from the Tab3 detail screen. The key, value and extra sent
 * with the request are kept so that onError and onPass can send the same request again through
 * requestDetail. onResult first clears the progress and the detail's ticket. It then branches on
 * the reply code to show a retry dialog, store the text after '@' in detail.extra, open the
 * re-submit web screen, or start BeldenixMacro.
 */
package app.beldenix;

import android.content.Intent;

import app.basket.CallbackHolder;
import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

/**
 * 수강신청 Tab3 상세 화면에서 요청을 송신한 뒤 호출되는 콜백 핸들러.
 *
 * <p>재시도할 수 있도록 요청 파라미터를 인스턴스 필드로 보관한다.</p>
 *
 * <p>서버 응답 처리 분기:</p>
 * <ul>
 *   <li>{@code 300} &mdash; {@code message@extra} 형식에서 {@code extra} 를 저장하고,
 *       message 가 비어 있으면 {@code startReBeldenixWeb()} 를 호출, 아니면 메시지 다이얼로그 노출</li>
 *   <li>{@code 301} &mdash; {@code extra} 저장 후 확인/취소 다이얼로그 노출</li>
 *   <li>{@code 118} &mdash; 응답 내용을 저장하고 {@code BeldenixMacro} 액티비티 호출</li>
 *   <li>{@code 999} / 그 외 &mdash; 메시지 다이얼로그 노출</li>
 * </ul>
 */
public class Tab3DetailSubmitCallback implements NetFunnelListener, Callback {

    public final BeldenixActivityTab3Detail detail;
    /**
     * The three pending values are final and set at construction, so a retry always resends
     * exactly these.
     */
    public final String pendingKey;
    public final String pendingValue;
    public final String pendingExtra;

    public Tab3DetailSubmitCallback(BeldenixActivityTab3Detail detail,
                                    String pendingKey,
                                    String pendingValue,
                                    String pendingExtra) {
        this.detail = detail;
        this.pendingKey = pendingKey;
        this.pendingValue = pendingValue;
        this.pendingExtra = pendingExtra;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, detail.activity,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        // Progress is hidden and the ticket cleared for every outcome, including a null result,
        // before any branch runs.
        detail.hideProgress();
        detail.ticket = null;

        if (result == null) {
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(detail,
                    AppConfig.actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ResultDispatcher(7, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder errorDialog = AlertDialogBuilder.create(detail, result.getText());
            errorDialog.show();
            errorDialog.callback = new ActionDispatcher(10, this);
        } else {
            AlertDialogBuilder alertDialog = null;
            if (result.code == 300) {
                // The text is read as message@extra. For example, "Closed@K7" gives the message
                // "Closed" and detail.extra "K7". Text with no '@', such as "Closed", leaves extra
                // as the whole text. replace removes every occurrence of message+'@', not only the
                // first. A text of just "@" splits into an empty array, so the message stays empty
                // and extra is not changed.
                String[] extraValues = result.getText().split("@");

                String extraValue = "";
                if (extraValues.length > 0) {
                    String[] extraText = extraValues;
                    extraValue = extraText[0];
                    detail.extra = result.getText().replace(extraText[0] + "@", "");
                }

                // An empty message, as in "@K7", opens the re-submit web screen with the pending
                // key and value instead of a dialog.
                if ("".equals(extraValue)) {
                    detail.openReBeldenixWeb(this.pendingKey, this.pendingValue);
                } else {
                    alertDialog = AlertDialogBuilder.create(detail, extraValue);
                    alertDialog.show();
                }
            } else if (result.code == 301) {
                String value = "";
                String[] extraValues = result.getText().split("@");
                if (extraValues.length > 0) {
                    String[] extraText = extraValues;
                    value = extraText[0];
                    detail.extra = result.getText().replace(extraText[0] + "@", "");
                }

                AlertDialogBuilder confirmDialog = AlertDialogBuilder.create(detail, value);
                confirmDialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                confirmDialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                // Code 301 always shows an OK/cancel dialog, even when the message is empty, and
                // takes an ActionDispatcher2 rather than the CallbackHolder below.
                confirmDialog.callback = new ActionDispatcher2(8, this);
                confirmDialog.show();
            } else if (result.code == 118) {
                // For 118 the whole response text is kept in pendingTicket before BeldenixMacro
                // starts with request code 1.
                detail.pendingTicket = result.getText();
                detail.startActivityForResult(new Intent(detail.activity, BeldenixMacro.class), 1);
            } else {
                alertDialog = AlertDialogBuilder.create(detail, result.getText());
                alertDialog.show();
            }

            // Only the 300-with-message dialog and the fallback dialog get a CallbackHolder
            // carrying this callback and the result. The 301, 118 and empty-300 paths leave
            // alertDialog null.
            if (alertDialog != null) {
                alertDialog.callback = new CallbackHolder(this, result, 7);
            }
        }
    }

    @Override
    public void onError() {
        BeldenixActivityTab3Detail.requestDetail(detail, this.pendingKey, this.pendingValue, this.pendingExtra);
    }

    @Override
    public void onPass() {
        BeldenixActivityTab3Detail.requestDetail(detail, this.pendingKey, this.pendingValue, this.pendingExtra);
    }
}
