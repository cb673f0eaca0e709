/*
 * Holds two separate uses, selected by kind. Kind 0 handles the server answer to a cart action on
 * the first tab. In that mode query holds the action letter, certificates the CartItem and owner
 * the tab. Depending on the code, it updates the list or buttons, opens the re-registration web
 * page or the macro check, or asks for confirmation. Kind 1 only stores provider authority,
 * package, query and certificate lists, sets owner to a hyphen-joined key, and prints them in
 * toString.
 */
package app.beldenix;

import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.basket.CallbackHolder;
import app.callback.ActionHandler;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.CartItem;
import app.util.AppUtil;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class Tab1ResponseHandler implements Callback {
    public final String authority;
    public final Object owner;
    public final String packageName;
    public final String query;
    /**
     * Holds a CartItem for kind 0 and a list of certificate byte lists for kind 1.
     */
    public final Object certificates;


    public final int kind;

    public Tab1ResponseHandler(BeldenixActivityTab1 tab, CartItem item, String authority, String packageName, String query) {
        kind = 0;
        this.owner = tab;
        this.certificates = item;
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
    }

    @Override
    public void onResult(BaseItem result) {
        String defaultCaption = "btn_save";
        BeldenixActivityTab1 tab = (BeldenixActivityTab1) this.owner;
        tab.hideProgress();
        AlertDialogBuilder resultDialog = null;
        // The tab's ticket and progress are cleared on every response, including a null one.
        tab.ticket = null;
        if (result == null) {
            final ActionHandler actionHandler = AppConfig.actionHandler;
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(tab, actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ActionDispatcher2(4, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder alertDialogBuilder2 = AlertDialogBuilder.create(tab, result.getText());
            alertDialogBuilder2.show();
            alertDialogBuilder2.callback = new ResultDispatcher(2, this);
        } else {
            CartItem cartItem = (CartItem) this.certificates;
            if (result.code == 200) {
                resultDialog = AlertDialogBuilder.create(tab, result.getText());
                resultDialog.show();
                // Action "R" removes the item from the list. Action "D" instead swaps both
                // action-bar buttons to their disabled images.
                if ("R".equals(this.query)) {
                    tab.adapter.remove(cartItem);
                    tab.adapter.notifyDataSetChanged();
                    tab.refreshTitle();
                } else if ("D".equals(this.query)) {
                    String type = (String) tab.view.getTag(2131558433);
                    LinearLayout actionbar = (LinearLayout) tab.view.getParent();
                    try {
                        // The image name is the button's icon name plus "_disable"; a null
                        // firstButtonIcon gives "btn_save_disable". Any exception here is
                        // swallowed, so the second button is still updated.
                        String caption = (cartItem.firstButtonIcon == null ? "btn_save" : cartItem.firstButtonIcon).concat("_disable");
                        AppUtil.setButtonImage((Button) actionbar.findViewById(R.id.btn_first), AppConfig.dialogManager.get(caption));
                        actionbar.findViewById(2131165257).setTag(2131558433, "3");
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    try {
                        String caption = (cartItem.secondButtonIcon != null ? cartItem.secondButtonIcon : defaultCaption).concat("_disable");
                        AppUtil.setButtonImage((Button) actionbar.findViewById(R.id.btn_second), AppConfig.dialogManager.get(caption));
                        // Same as the first button, with state tag "4" set instead of "3".
                        actionbar.findViewById(2131165258).setTag(2131558433, "4");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    tab.refreshTitle();
                }
            } else {
                String lectCart = "";
                if (result.code == 300) {
                    // Code 300 text has the form "message@rest". For example, "Full@X@Y" sets
                    // lectCart to "Full" and tab.extra to "X@Y". For "@X", split gives ["", "X"],
                    // so lectCart stays empty.
                    String[] messages = result.getText().split("@");
                    if (messages.length > 0) {
                        lectCart = messages[0];
                        tab.extra = result.getText().replace(lectCart + "@", "");
                    }
                    // An empty message part opens the re-registration web page for this item;
                    // otherwise only the message is shown.
                    if ("".equals(lectCart)) {
                        tab.openReBeldenixWeb(cartItem, this.authority);
                    } else {
                        resultDialog = AlertDialogBuilder.create(tab, lectCart);
                        resultDialog.show();
                    }
                } else if (result.code == 301) {
                    // Code 301 uses the same "message@rest" split, then asks for confirmation
                    // through ActionDispatcher kind 5.
                    String[] messages = result.getText().split("@");
                    if (messages.length > 0) {
                        lectCart = messages[0];
                        tab.extra = result.getText().replace(lectCart + "@", "");
                    }
                    AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(tab, lectCart);
                    final ActionHandler actionHandler2 = AppConfig.actionHandler;
                    alertDialogBuilder3.setPositiveText(actionHandler2.getText("text_ok"));
                    alertDialogBuilder3.setNegativeText(actionHandler2.getText("text_cancel"));
                    alertDialogBuilder3.callback = new ActionDispatcher(5, this);
                    alertDialogBuilder3.show();
                } else if (result.code == 118) {
                    // Code 118 keeps the response text as the pending ticket, then opens the macro
                    // check with request code 1.
                    tab.pendingTicket = result.getText();
                    tab.startActivityForResult(new Intent(tab.activity, BeldenixMacro.class), 1);
                } else {
                    resultDialog = AlertDialogBuilder.create(tab, result.getText());
                    resultDialog.show();
                }
            }
            // Only dialogs stored in resultDialog get a CallbackHolder kind 5. Those are code 200,
            // code 300 with a message, and unlisted codes; the reconnect, 999 and 301 dialogs keep
            // their own callbacks.
            if (resultDialog != null) {
                resultDialog.callback = new CallbackHolder(this, result, 5);
            }
        }
    }

    @Override
    public String toString() {
        switch(kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + this.authority + ", mProviderPackage: " + this.packageName + ", mQuery: " + this.query + ", mCertificates:");
                // Each inner certificate list is printed in brackets, with every byte array
                // Base64-encoded with flags 0 and quoted.
                for (int i = 0; i < ((List) this.certificates).size(); i++) {
                    sb.append(" [");
                    List requestSet = (List) ((List) this.certificates).get(i);
                    for (int j = 0; j < requestSet.size(); j++) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString((byte[]) requestSet.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                return sb.append("}mCertificatesArray: 0").toString();
            default:
                return super.toString();
        }
    }

    public Tab1ResponseHandler(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        kind = 1;
        this.authority = providerAuthority;
        this.packageName = providerPackage;
        this.query = query;
        this.certificates = certificates;
        // The owner key joins the three strings with hyphens; authority "a", package "p" and query
        // "q" give "a-p-q".
        StringBuilder builder = new StringBuilder(providerAuthority);
        builder.append("-");
        builder.append(providerPackage);
        builder.append("-");
        builder.append(query);
        this.owner = builder.toString();
    }


}
