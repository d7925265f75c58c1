package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Scan handling: a scanned page link the gateway names no shop for opens in the app's browser; a drug
 * code the gateway cannot parse closes the page with the gateway's message; after a network failure the error
 * page's retry sends the parse again and its answer is handled as a first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanHandleActivityTest {

    @Test
    public void scannedLinkWithoutShopOpensInTheBrowser() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            ScanHandleActivity activity = handle("https://page.example.com/item?id=7", 3);
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", next.getComponent().getClassName());
            assertTrue(next.getStringExtra("BROWSER_INIT_URL").startsWith("https://page.example.com/item?id=7"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void drugCodeTheGatewayRefusesClosesWithItsMessage() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            // type 2: a drug code, parsed by an API the gateway here does not know
            ScanHandleActivity activity = handle("6901234567892", 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void refreshAfterANetworkFailureOpensTheLink() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        String base = System.getProperty("mtop.baseUrl");
        try {
            // the first parse finds no network: the page shows its network error view
            System.setProperty("mtop.baseUrl", "http://127.0.0.1:1/");
            ScanHandleActivity activity = open("https://page.example.com/item?id=7", 3);
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.view.ViewGroup content = activity.findViewById(com.briretec.manager.R.id.default_content);
            android.view.View errorPage = content.getChildAt(content.getChildCount() - 1);
            assertTrue(errorPage.findViewById(com.briretec.manager.R.id.selvodor_error_try_btn) != null
                    && errorPage.isShown() && !activity.isFinishing());

            // the network is back and the user taps the error page: the link opens as on a first success
            System.setProperty("mtop.baseUrl", base);
            errorPage.performClick();
            for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", next.getComponent().getClassName());
        } finally {
            System.setProperty("mtop.baseUrl", base);
            gateway.stop();
        }
    }

    /** Opens the scan handling page with a scanned text of the type, as the scanner does, and waits for it to close. */
    private static ScanHandleActivity handle(String scanned, int type) throws Exception {
        ScanHandleActivity activity = open(scanned, type);
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Opens the scan handling page with a scanned text of the type, as the scanner does. */
    private static ScanHandleActivity open(String scanned, int type) {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        Intent intent = new Intent(app, ScanHandleActivity.class)
                .putExtra(ScanHandleActivity.BUNDLE_URL, scanned)
                .putExtra(ScanHandleActivity.BUNDLE_TYPE, type);
        return Robolectric.buildActivity(ScanHandleActivity.class, intent).setup().get();
    }
}
