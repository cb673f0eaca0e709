package kr.co.rennovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.stub.StandInServer;

/**
 * Drives the app as a user would, against one stand-in server per JVM: the launcher, the security gate, the login
 * screen, the login itself. Every wait idles the main looper (where the app's HTTP threads post their results) and
 * gives up after {@link #WAIT_MS}.
 */
public final class SwitTestSupport {

    public static final long WAIT_MS = 10_000;

    private static StandInServer server;

    private SwitTestSupport() {
    }

    /** The stand-in server, started once; the launcher finds its university list through swit.hostList. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server", e);
            }
            System.setProperty("swit.hostList", server.base() + kr.co.rennovel.stub.LoginRoutes.LIST);
        }
        return server;
    }

    /** Idles the main looper until the condition holds; false when WAIT_MS passed first. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The next activity the given one starts (waited for), or null. */
    public static Intent nextStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launcher -> university list -> security gate -> the login screen. */
    public static LoginActivity startToLogin() {
        server();
        Activity launcher = Robolectric.buildActivity(kr.co.rennovel.hywu.MainActivity.class).setup().get();
        Intent login = nextStarted(launcher);
        if (login == null) {
            throw new AssertionError("the launcher did not open the login screen; dialog: " + dialogText());
        }
        return open(login);
    }

    /**
     * Types id and password on the login screen, presses login (choosing Korean if asked) and returns the screen it
     * starts, or null when a dialog (the server's message, an alert) came first.
     */
    public static Intent login(LoginActivity login, String user, String pwd) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.idEdit.setText(user);
        login.pwdEdit.setText(pwd);
        // the main menu's alarm (R.raw.start): Robolectric's MediaPlayer plays only sources it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        login.loginButton.performClick();
        if (login.languageLayout.getVisibility() == View.VISIBLE) {
            login.languageButton.performClick();
        }
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return shadowOf(login).peekNextStartedActivity() != null
                    || dialog != before && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Start, log in with the first university of the list, and open the main menu. */
    public static Activity loginToMain(String user, String pwd) {
        LoginActivity login = startToLogin();
        Intent main = login(login, user, pwd);
        if (main == null) {
            throw new AssertionError("login did not open the main menu; dialog: " + dialogText());
        }
        return open(main);
    }

    /** The message of the latest dialog still showing, or null. */
    public static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        CharSequence message = shadowOf(dialog).getMessage();
        return message == null ? null : message.toString();
    }
}
