package kr.co.rennovel.common.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.corefeature.MainBridge;
import app.security.AppConfig;
import app.security.AppSession;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;
import kr.co.rennovel.common.activity.main.MainActivity;

/** The menu's web pages: spare seats, and a row the school's config turns into the hybrid page. */
@RunWith(RobolectricTestRunner.class)
public class MainHybridActivityTest {

    @Test
    public void spareSeatsRowLoadsTheSparePage() {
        MainActivity main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        MainActivity.onConfirmed(main, 5);
        SpareActivity spare = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        assertTrue(shadowOf(spare.webView).getLastLoadedUrl().contains("/m/p/c/spareList?"));

        // a page whose certificate is not trusted: the user's only answer leaves it unloaded
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(spare.webView).getWebViewClient().onReceivedSslError(spare.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), answers);
    }

    @Test
    public void hybridRowLoadsItsPageAndHandsTheAntiMacroResultBack() {
        MainActivity main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        AppConfig.settings.put("mainHybrid" + AppSession.getInstance().getSemesterInfo().mainHybridType, "NYNNN");
        MainActivity.onConfirmed(main, 2);
        MainHybridActivity hybrid = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        String page = shadowOf(hybrid.webView).getLastLoadedUrl();
        assertTrue(page, page.contains("/m/p/c/mainList?") && page.endsWith("&search_idx=2"));

        new MainBridge(hybrid).onSwitCall("118", "");
        ShadowActivity.IntentForResult macro = shadowOf(hybrid).getNextStartedActivityForResult();
        assertEquals(BeldenixMacro.class.getName(), macro.intent.getComponent().getClassName());
        shadowOf(hybrid).receiveResult(macro.intent, 1, new Intent().putExtra("result", "200"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:callBackSaveFunction()", shadowOf(hybrid.webView).getLastLoadedUrl());
    }
}
