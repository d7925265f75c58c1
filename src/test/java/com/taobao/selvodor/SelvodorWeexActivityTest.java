package com.taobao.selvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Weex container: a link marked wh_weex opens in it; with no Weex engine to render the page it
 * falls back to the same page, without the Weex marks, in the H5 browser and closes.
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
        assertEquals(SelvodorWeexActivity.class.getName(), weex.getComponent().getClassName());

        SelvodorWeexActivity activity = Robolectric.buildActivity(SelvodorWeexActivity.class, weex).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", h5.getComponent().getClassName());
        String url = h5.getStringExtra("BROWSER_INIT_URL");
        assertTrue(url, url.startsWith("https://example.org/doc/page.html?") && url.contains("id=3") && !url.contains("wh_weex"));
        assertTrue(activity.isFinishing());
    }
}
