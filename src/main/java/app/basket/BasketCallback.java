/*
 * Handles the server reply to a basket add request and the outcomes of the NetFunnel gate for one
 * detail screen. onResult hides the progress indicator and then picks a dialog by result code. For
 * code 300 and for unlisted codes, a kind-0 CallbackHolder is attached that later reads activity,
 * key and value back from this object. onPass and onError both go ahead with addLecture using the
 * stored parameters.
 */
package app.basket;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail;

public final class BasketCallback implements NetFunnelListener, Callback {	

	/**
	 * The screen and the three request parameters are kept so that the retry dialogs and
	 * CallbackHolder kind 0 can reach back to them.
	 */
	public final BasketActivityTab1Detail activity;
    public final String key;
    public final String value;
    public final String extra;

    public BasketCallback(BasketActivityTab1Detail activity, String key, String value, String extra) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

	@Override
	public void onResult(BaseItem result) {
        // Progress is hidden before any branch, so it is cleared on every path, including a null
        // result.
        activity.hideProgress();
		if(result == null) {
			
			// 콜백이 내려오지 않은 경우 사용자에게 확인 알림창을 출력한다.
			AlertDialogBuilder adb = AlertDialogBuilder.create(activity, AppConfig.actionHandler.getText("alert_msg_07"));
			adb.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
			adb.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
			adb.callback = new SettingsHandler(6, this);
			adb.show();

		} else {
			if(result.code == 999) {
				AlertDialogBuilder adb = AlertDialogBuilder.create(activity, result.getText());
               	adb.show();
				adb.callback = new ClickDispatcher(7, this);
			} else {
                AlertDialogBuilder adb = null;
                if(result.code == 301) {
                    // The text is "message@rest". For "Proceed?@a@b", message becomes "Proceed?"
                    // and extraParam "a@b". Text without "@" leaves extraParam equal to the whole
                    // text. Text "@" splits to an empty array, so message stays "" and extraParam
                    // is not touched.
                    String[] msgs = result.getText().split("@");
                    String message = "";
                    if(msgs.length > 0) {
                        message = msgs[0];
                        activity.extraParam = result.getText().replace(message + "@", "");
                    }

                    AlertDialogBuilder confirm = AlertDialogBuilder.create(activity, message);
                    confirm.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                    confirm.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                    confirm.callback = new ActionHandler(5, this);
                    confirm.show();
                } else if(result.code == 300) {
                    String[] msgs = result.getText().split("@");
                    String message = "";
                    if(msgs.length > 0) {
                        message = msgs[0];
                        activity.extraParam = result.getText().replace(message + "@", "");
                    }

                    // An empty message, as from "@a", shows no dialog and opens the web page at
                    // once with key and value, so adb stays null.
                    if(!"".equals(message)){
                        adb = AlertDialogBuilder.create(activity, message);
                        adb.show();
                    } else {
                        activity.openReBeldenixWeb(key, value);
                    }
                } else {
                    adb = AlertDialogBuilder.create(activity, result.getText());
               	    adb.show();
				}

                // adb is set only for code 300 with a message and for unlisted codes. Kind 0
                // finishes the screen on 200 and reopens the web page on 300.
                if(adb != null) {
                    adb.callback = new CallbackHolder(this, result, 0);
                }
			}
		}
	}

	@Override
	public void onPass() {
        // A pass and a gate error both lead to the same addLecture call, so an error in the gate
        // does not stop the request.
        BasketActivityTab1Detail.addLecture(activity, key, value, extra);
	}

	@Override
	public void onError() {
        BasketActivityTab1Detail.addLecture(activity, key, value, extra);
	}

	@Override
	public void onBlocked() {
		// A blocked request only shows the alert and sends nothing.
		AppUtil.showAlert(AppConfig.actionHandler, activity.self,
				AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
	}
}
