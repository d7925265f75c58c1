/*
 * Each test sets up the static AHRouter with the Aion rewrite interceptor first and
 * AppRouterConfig second, then opens a path and reads the intent the application was asked to
 * start. Because the router is static, setUp repeats this before every test. AHRouter.open returns
 * a RouteResult, and both its success and the started intent are checked, since a refusal must
 * start nothing.
 */
package com.taobao.selvodor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.briretec.manager.aion.AionRouteConfigManager;
import com.taobao.selvodor.GlobalConfig;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.RouteResult;
import com.taobao.selvodor.router.interceptor.AionRouteInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // as RouterInitializer.registerRouters sets the router up: the Aion rewrite, then the app's route config
        AHRouter.registerInterceptor(new AionRouteInterceptor());
        AHRouter.init(new AppRouterConfig());
    }

    @Test
    public void whitelistedSchemeOpensBySystemIntentAndOthersAreRefused() {
        // tel is an allowed scheme, so it leaves as a plain ACTION_VIEW intent with the link as
        // its data.
        RouteResult tel = AHRouter.open(app, "tel:10086");
        assertTrue(tel.isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());

        // An unknown scheme fails and starts nothing; an empty path fails too.
        RouteResult unknown = AHRouter.open(app, "foo://bar/baz");
        assertFalse(unknown.isSuccess());
        assertNull(shadowOf(app).getNextStartedActivity());

        assertFalse(AHRouter.open(app, "").isSuccess());
    }

    @Test
    public void aionReplacedRouteOpensTheFlutterPageWithTheOriginalParams() {
        // Registers one replacement in the Aion table; the interceptor then rewrites
        // /native/oldPage to /flutter/newPage while the query id=7 is kept.
        AionRouteConfigManager.getInstance().initRouteReplaceInfo(JSON.parseObject(
                "{\"/native/oldPage\":{\"androidEncodeParam\":\"0\",\"targetPath\":\"/flutter/newPage\"}}"));

        assertTrue(AHRouter.open(app, "/native/oldPage?id=7").isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The rewritten target travels in the ahRouterPath extra, beside the original query
        // parameters.
        assertEquals("/flutter/newPage", intent.getStringExtra("ahRouterPath"));
        assertEquals("7", intent.getStringExtra("id"));
    }

    @Test
    public void appSchemePathOpensTheRoutedActivity() {
        // The path share/dialog under the app scheme resolves to AHShareDialogActivity, and
        // title=hi is copied in as an extra.
        assertTrue(AHRouter.open(app, "akdoctor://page.app.example/share/dialog?title=hi").isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", intent.getComponent().getClassName());
        assertEquals("hi", intent.getStringExtra("title"));
    }
}
