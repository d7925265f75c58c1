/*
 * Two Robolectric tests drive the web bridge the way a page would. Each sets the application on
 * GlobalConfig, runs PluginRegisterTask's onInitFinished so the bridge names exist, then calls
 * WVJsbridgeService.callMethod with a JSON parameter string and checks what the app did. The first
 * test reads the callback's answer from a two-slot array and started activities from the
 * application's shadow. The second builds a real BrowserActivity so the Sharecode call has a page
 * whose share icon it can hide.
 */
package com.taobao.mobile.dipei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.task.UCParamTask;
import com.taobao.selvodor.webview.BrowserActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web pages' bridge names the app registers once the web container is ready: "ShareBridge"
 * opens the share panel with the page's fields, "UCParam" fills the empty parameters of a link
 * from the values the UCParam launch task supplies, "Sharecode" gives the browser page its own share
 * items (none under review status 4: the share button goes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSharePluginsTest {

    @Test
    public void shareBridgeOpensTheSharePanelAndUcParamFillsALink() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the app's routes, as its router launch task sets them
        ARouter.init(app);
        RouterInitializer.registerRouters();
        // The plugins are registered only after ARouter and its routes are set up, so the router
        // is ready before any bridge call is made.
        new PluginRegisterTask(null).onInitFinished();
        // Runs the UCParam launch task on the application so that UCParam has its values before
        // expandUCParam is called.
        new UCParamTask("UCParamTask", 2).execute(app);
        // answer[0] holds the success flag as text and answer[1] the JSON; the same callback
        // serves both calls, so each check reads the latest answer.
        String[] answer = new String[2];
        WVCallBackContext callback = new WVCallBackContext(null, "1");
        callback.setResultListener((success, json) -> {
            answer[0] = String.valueOf(success);
            answer[1] = json;
        });

        assertTrue(WVJsbridgeService.callMethod(app, null, "ShareBridge", "share",
                "{\"title\":\"Clinic notes\",\"shareUrl\":\"https://h5.example/notes\"}", callback));
        assertEquals("true", answer[0]);
        // getNextStartedActivity returns the earliest intent started on the application that has
        // not yet been read, which here is the share panel's intent.
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertNotNull(panel);
        assertTrue(String.valueOf(panel.getExtras()), String.valueOf(panel.getExtras()).contains("https://h5.example/notes"));

        assertTrue(WVJsbridgeService.callMethod(app, null, "UCParam", "expandUCParam",
                "{\"url\":\"https://h5.example/p?bd=&x=1\"}", callback));
        assertEquals("true", answer[0]);
        assertTrue(answer[1], answer[1].contains("x=1") && !answer[1].contains("bd=&"));
    }

    @Test
    public void sharecodeWithNoItemsUnderReviewHidesTheBrowsersShareButton() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        new PluginRegisterTask(null).onInitFinished();
        // setup() takes the page through create, start and resume with its "url" extra, so the
        // right_icon view exists before the bridge call.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://h5.example.com/post.html")).setup().get();

        // The page itself is the context and its browser fragment's web view the target, so the
        // call reaches this page; an empty customItems list with auditStatus 4 must leave the icon
        // GONE.
        assertTrue(WVJsbridgeService.callMethod(page, page.getBrowserFragment().getWebView(), "Sharecode",
                "ShareItems", "{\"customItems\":\"[]\",\"auditStatus\":\"4\"}", new WVCallBackContext(null, "2")));
        assertEquals(View.GONE, page.findViewById(R.id.right_icon).getVisibility());
    }
}
