package com.briretec.lights.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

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
 * /lights/popup_webpage opens the half-screen web popup, which loads the page of its url; without
 * a url it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightsWebViewHalfPopUpActivityTest {

    @Test
    public void routeLoadsThePageInThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        Bundle args = new Bundle();
        args.putString("url", "https://m.example/group/rules");
        ARouter.getInstance().build("/lights/popup_webpage").with(args).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightsWebViewHalfPopUpActivity.class.getName(), started.getComponent().getClassName());

        LightsWebViewHalfPopUpActivity page = Robolectric.buildActivity(LightsWebViewHalfPopUpActivity.class, started).setup().get();
        assertEquals("https://m.example/group/rules", shadowOf(page.webView).getLastLoadedUrl());

        assertTrue(Robolectric.buildActivity(LightsWebViewHalfPopUpActivity.class).setup().get().isFinishing());
    }
}
