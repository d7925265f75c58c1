/*
 * Exercises the back button of the registration web page while a session is signed in. The first
 * back is cancelled and the second is confirmed, after which the page must finish and the session
 * must no longer be valid. The controller is kept in a field so that tearDown can run the page
 * through pause, stop and destroy even if the test fails midway.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.app.AppContext;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The doctor registration page (opened from the login choice): back with no page history asks
 * before leaving; leaving ends the session and closes the page, cancelling stays.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterWebviewActivityTest {
    /**
     * Stays null if the test fails before building the page; tearDown then skips teardown.
     */
    private ActivityController<EnterWebviewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void backWithoutHistoryAsksAndLeavingSignsOut() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        GlobalConfig.setApplication(app);
        // Login is set up and signed in here so that the sign-out on leaving can be seen through
        // checkSessionValid.
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        Intent intent = new Intent(app, EnterWebviewActivity.class)
                .putExtra("BROWSER_INIT_URL", "https://enter.example/apply");
        controller = Robolectric.buildActivity(EnterWebviewActivity.class, intent).setup();
        EnterWebviewActivity page = controller.get();

        // The freshly loaded page has no history, so back raises the confirm dialog instead of
        // navigating back in the web view.
        page.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels: the dialog closes and the page stays.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(page.isFinishing());

        // A second back raises a new dialog, so the latest dialog is fetched again rather than
        // reusing the closed one.
        page.onBackPressed();
        ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Leaving must also have ended the session signed in above.
        assertFalse(Login.checkSessionValid());
    }
}
