package kr.co.rennovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * The app's start (README): starts the stand-in server (stubs/server), launches kr.co.rennovel.hywu.MainActivity
 * in Robolectric, follows the screens it opens and prints each one (activity, visible texts, dialogs): the launcher,
 * the login screen with the stand-in's universities, the university picker, then a login as -Dswit.user / -Dswit.pwd
 * (default: the first user of stubs/server/standin-data.json) and the screen it leads to.
 * Run: mvn -q test -Dtest=StartApp   (not a *Test, so a plain mvn test leaves it out)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + SwitTestSupport.server().base());
        Activity launcher = Robolectric.buildActivity(kr.co.rennovel.hywu.MainActivity.class).setup().get();
        print(launcher);
        Intent next = SwitTestSupport.nextStarted(launcher);
        if (next == null) {
            System.out.println("the launcher opened nothing; dialog: " + SwitTestSupport.dialogText());
            return;
        }
        LoginActivity login = SwitTestSupport.open(next);
        print(login);

        login.univText.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("  [university picker]");
        for (CharSequence item : shadowOf(picker).getItems()) {
            System.out.println("    - " + item.toString().replace('\n', ' '));
        }
        picker.dismiss();

        JSONObject user = SwitTestSupport.server().data.getJSONArray("users").getJSONObject(0);
        String id = System.getProperty("swit.user", user.getString("id"));
        String pwd = System.getProperty("swit.pwd", user.getString("password"));
        System.out.println("\n> login as " + id);
        next = SwitTestSupport.login(login, id, pwd);
        if (next == null) {
            System.out.println("  [dialog] " + SwitTestSupport.dialogText());
            return;
        }
        try {
            print(SwitTestSupport.open(next));
        } catch (Throwable e) {
            System.out.println("\n== " + next.getComponent().getClassName() + " could not open: " + e);
        }
    }

    private static void print(Activity activity) {
        SwitTestSupport.waitFor(() -> true);
        System.out.println("\n== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        String dialog = SwitTestSupport.dialogText();
        if (dialog != null) {
            System.out.println("  [dialog] " + dialog);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            String kind = view instanceof android.widget.CheckBox
                    ? (((android.widget.CheckBox) view).isChecked() ? "[x]" : "[ ]") : view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + kind + ": " + shown.replace("\r\n", " / ").replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
