/*
 * Two tests open SelvodorWeexActivity from the intent that Util.getIntent builds for a wh_weex
 * link. The first runs the activity without calling initSDKEngine, then reads the H5 browser
 * intent it starts and whether it is finishing. The second calls initSDKEngine and makes a
 * WXSDKInstance on the activity. It then calls the axloading and axoverlay modules and reads the
 * mask view and the latest popup window.
 */
package com.taobao.selvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.briretec.manager.R;
import com.taobao.weex.WXSDKInstance;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Weex container: a link marked wh_weex opens in it; with no Weex engine to render the page it
 * falls back to the same page, without the Weex marks, in the H5 browser and closes. A Weex page in
 * it asks "axloading" to show and hide the page's loading mask and "axoverlay" to lay a frame of
 * the size it names over the page and take it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelvodorWeexActivityTest {

    @Test
    public void weexLinkFallsBackToTheH5Page() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        Intent weex = Util.getIntent(app, "https://example.org/doc/page.html?wh_weex=true&id=3", false);
        // With wh_weex=true, the intent targets the Weex container and not the browser.
        assertEquals(SelvodorWeexActivity.class.getName(), weex.getComponent().getClassName());

        SelvodorWeexActivity activity = Robolectric.buildActivity(SelvodorWeexActivity.class, weex).setup().get();
        // The main looper is idled so any posted fallback work runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", h5.getComponent().getClassName());
        String url = h5.getStringExtra("BROWSER_INIT_URL");
        assertTrue(url, url.startsWith("https://example.org/doc/page.html?") && url.contains("id=3") && !url.contains("wh_weex"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weexPageShowsItsLoadingMaskAndFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        SelvodorWXSDKEngine.initSDKEngine();
        // setup() takes the activity through create, start and resume, so its mask_layout view
        // exists before the module calls.
        ActivityController<SelvodorWeexActivity> open = Robolectric.buildActivity(SelvodorWeexActivity.class,
                Util.getIntent(app, "https://example.org/doc/page.html?wh_weex=true", false)).setup();
        try {
            SelvodorWeexActivity activity = open.get();
            // The page instance is bound to this activity, so the module calls act on this
            // activity's views.
            WXSDKInstance page = new WXSDKInstance(activity);

            assertTrue(page.callModuleMethod("axloading", "show"));
            View mask = activity.findViewById(R.id.mask_layout);
            assertEquals(View.VISIBLE, mask.getVisibility());
            page.callModuleMethod("axloading", "hide");
            assertEquals(View.GONE, mask.getVisibility());

            // The frame names a color, a position of 10 and 20, and a size of 300 by 120; only the
            // size is checked, against the popup's width and height.
            JSONObject frame = JSONObject.parseObject("{\"color\":\"#80FF0000\",\"x\":10,\"y\":20,\"w\":300,\"h\":120}");
            page.callModuleMethod("axoverlay", "show", frame);
            // The latest PopupWindow the application's shadow recorded is taken as the overlay
            // frame.
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            assertTrue(shown.isShowing());
            assertEquals(300, shown.getWidth());
            assertEquals(120, shown.getHeight());
            page.callModuleMethod("axoverlay", "hide");
            // hide must dismiss that same window, not just stop showing a newer one.
            assertFalse(shown.isShowing());
        } finally {
            open.pause().stop().destroy();
        }
    }
}
