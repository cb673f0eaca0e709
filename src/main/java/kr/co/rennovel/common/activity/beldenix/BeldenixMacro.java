/*
 * Runs a retype-the-code dialog as its own activity. onCreate shows dialog 1, and onCreateDialog
 * inflates the input layout and builds a non-cancelable AlertDialog. onPrepareDialog, which runs
 * each time the dialog is shown, generates a fresh random challenge from the seed and size texts,
 * sets up the input field and the message, and rewires both buttons. The positive button goes to
 * MacroClickHandler with the check, logout and error texts, and the negative button goes to an
 * ActionClickListener. The remaining attempt count in the message is a configured limit minus the
 * session's fail count.
 */
package kr.co.rennovel.common.activity.beldenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;

import app.basket.ActionClickListener;

import app.background.DialogClickListener;

import app.callback.ActionHandler;

import app.beldenix.EmptyDialogClickListener;
import app.beldenix.MacroClickHandler;

import java.util.Random;

public class BeldenixMacro extends Activity
{
    public final AppSession settings = AppSession.getInstance();
    public String macroString;
    public String message;
    public EditText inputField;
    public AlertDialog dialog;
    public BeldenixMacro self;
    public View dialogView;
    public final String initFailCntLabel;
    public int initialFailCount;

    /**
     * This runs at construction, before onCreate, so the session's semester info must already be
     * set; both univ and failCount are read from it here.
     */
    public BeldenixMacro()
    {
        this.settings.getServerList().findServer(this.settings.getSemesterInfo().univ);

        this.macroString = "";
        this.message = "";
        // The configured limit is held as text and only converted to a number in onPrepareDialog.
        this.initFailCntLabel = AppConfig.actionHandler.getText("macro_init_fail_cnt");
        this.initialFailCount = AppUtil.toInt(this.settings.getSemesterInfo().failCount);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        this.self = this;
        showDialog(1);
    }

    @Override
    public final Dialog onCreateDialog(int id)
    {
        String title = AppConfig.actionHandler.getText("macro_title");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, ThemeSettings.dialogTheme);

        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService("layout_inflater");

        this.dialogView = inflater.inflate(R.layout.beldenix_macro_item, null);
        builder.setView(this.dialogView);

        // The message given to the builder is still empty at this point. onPrepareDialog sets the
        // real text on the dialog and replaces both button listeners, so presses go to the
        // handlers set there.
        builder.setTitle(title).setIcon(R.drawable.ic_alert).setMessage(this.message).setCancelable(false).setPositiveButton("\ud655\uc778", new EmptyDialogClickListener()).setNegativeButton("\ub2eb\uae30", new DialogClickListener(1, this));

        return builder.create();
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);

        ActionHandler handler = AppConfig.actionHandler;
        String checkMsg = handler.getText("macro_alert_input_check");
        String errorMsg = handler.getText("macro_alert_input_error");
        String logoutMsg = handler.getText("macro_alert_input_logout");

        // For example, a macro_init_fail_cnt of "5" with a session failCount of 2 shows 3 in
        // [INIT_FAIL_CNT].
        int failCount = AppUtil.toInt(this.initFailCntLabel) - this.initialFailCount;

        this.message = handler.getText("macro_notice").replace("[INIT_FAIL_CNT]", "" + failCount);

        // The string is cleared on every preparation, so each showing of the dialog gets a new
        // challenge rather than an appended one.
        this.macroString = "";

        String str_seed = handler.getText("macro_str_seed");
        String str_size = handler.getText("macro_str_size");

        char[] char_temp = str_seed.toCharArray();

        // build the challenge string the user has to retype
        Random r = new Random();
        int length = 0;
        // A missing or empty size gives length 0, which means an empty challenge and an input
        // capped at zero characters.
        if ((str_size != null) && (!"".equals(str_size)))
            length = AppUtil.toInt(str_size);
        for (int i = 0; i < length; i++) {
            // Each character is drawn at random from the seed; for example, seed "ABC" with size
            // "4" can yield "CABA". An empty seed with a positive length makes nextInt throw.
            this.macroString += char_temp[r.nextInt(str_seed.length())];
        }

        TextView text = (TextView)this.dialogView.findViewById(R.id.passwdTxt);
        text.setText(this.macroString);

        this.inputField = ((EditText)this.dialogView.findViewById(R.id.password));
        this.inputField.setGravity(17);
        // The length filter equals the challenge length, so no more characters can be typed than
        // the code has.
        this.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        this.inputField.setInputType(524433);
        this.inputField.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
        inputManager.toggleSoftInput(2, 1);

        // The dialog is stored, and its message is set again because the builder captured the
        // message before it was computed.
        this.dialog = ((AlertDialog)dialog);

        this.dialog.setIcon(R.drawable.ic_alert);
        this.dialog.setMessage(this.message);

        TextView messageView = (TextView)this.dialog.findViewById(16908299);
        messageView.setTextSize(14.0F);
        Button closeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        closeButton.setOnClickListener(new ActionClickListener(11, this));
        Button confirmButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new MacroClickHandler(this, checkMsg, logoutMsg, errorMsg));
    }
}
