/*
 * Checks four ways into a PHA page: PHAActivity with a url extra, the page's settings and bridge,
 * the PHAActivityTest screen's typed URL, and the /pha/openUrl route. In the screen cases the page
 * is found the same way each time. The lookup takes the PHAFragment tagged with AppFragment's
 * class name, then its child AppFragment tagged AppFragment, then the page view's WebView. That
 * WebView's last loaded URL must be the one opened.
 */
package com.uc.alijkwebview.pha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.uc.alijkwebview.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.pha.core.ui.fragment.AppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PHAFragmentTest {

    @Test
    public void openUrlShowsTheAppPageInTheContainer() {
        String url = "https://pha.example.com/app.html";
        PHAActivity activity = Robolectric.buildActivity(PHAActivity.class, new Intent().putExtra("url", url))
                .setup().get();

        // The PHAFragment container is looked up by AppFragment's class name, the tag it is added
        // under, not by its own class name.
        PHAFragment container = (PHAFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AppFragment.class.getName());
        AppFragment app = (AppFragment) container.getChildFragmentManager().findFragmentByTag("AppFragment");
        assertEquals(url, shadowOf((WebView) app.getPageView().getView()).getLastLoadedUrl());
    }

    @Test
    public void theAppPageRunsItsScriptsAndItsBridgeCallsAreAnswered() {
        // the bridge names the web container's start registers
        PHAInitializer.initialize(RuntimeEnvironment.getApplication());
        // The activity is built only after initialize, so the PHABridge prompt sent below finds
        // its handler.
        ActivityController<PHAActivity> controller = Robolectric.buildActivity(PHAActivity.class,
                new Intent().putExtra("url", "https://pha.example.com/app.html")).setup();
        try {
            PHAFragment container = (PHAFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(AppFragment.class.getName());
            WebView page = (WebView) ((AppFragment) container.getChildFragmentManager().findFragmentByTag("AppFragment"))
                    .getPageView().getView();

            assertTrue(page.getSettings().getJavaScriptEnabled());
            assertTrue(page.getSettings().getDomStorageEnabled());
            // shouldOverrideUrlLoading returns false for another page on the same host, so the web
            // view loads that page itself.
            assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pha.example.com/next.html"));
            // the page's bridge call, as a prompt the web view hands to its chrome client
            assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                    "hybrid://PHABridge:1/mtop.request?{}", "", new JsPromptResult(r -> { })));
            // The prompt carries call id 1 and an empty body, so with no api given the reply must
            // be onFailure for id 1 with the text api is missing.
            String reply = shadowOf(page).getLastEvaluatedJavascript();
            // a plain-text failure reaches the page as a string
            assertTrue(reply, reply.contains("onFailure('1',\"api is missing\")"));
        } finally {
            // The controller is torn down in finally, so the activity does not stay alive when an
            // assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void testScreenOpensTheTypedUrl() {
        PHAActivityTest screen = Robolectric.buildActivity(PHAActivityTest.class).setup().get();
        ((EditText) screen.findViewById(R.id.edittext)).setText("https://pha.example.com/typed.html");
        // Clicking openpha opens the typed URL; the looper is then idled so the work posted by the
        // click, such as adding the container, has run before the lookup.
        screen.findViewById(R.id.openpha).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PHAFragment container = (PHAFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(AppFragment.class.getName());
        AppFragment app = (AppFragment) container.getChildFragmentManager().findFragmentByTag("AppFragment");
        assertEquals("https://pha.example.com/typed.html", shadowOf((WebView) app.getPageView().getView()).getLastLoadedUrl());
    }

    @Test
    public void routeOpensThePhaPageWithItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter.init runs first so the /pha/openUrl path resolves to PHAActivity; the Bundle's
        // url must reach the intent as the url extra.
        ARouter.init(app);
        Bundle args = new Bundle();
        args.putString("url", "https://pha.example.com/app.html");
        ARouter.getInstance().build("/pha/openUrl").with(args).navigation(app);
        // navigation was given the application as context, so the started intent is read from the
        // application's shadow.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PHAActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pha.example.com/app.html", page.getStringExtra("url"));
    }
}
