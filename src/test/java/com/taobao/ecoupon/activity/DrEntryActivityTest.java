/*
 * Checks both ways the entry activity handles a deep link, in one test because the second way
 * needs a running portal. With no portal, creating the entry must start an activity that carries
 * the link as the deepLink extra. With a portal set up, a second entry created from the same
 * intent must start the routed page, with the link's query parameter as an extra. In both cases
 * the entry activity finishes itself.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * A deep link (akdoctor://...) enters through DrEntryActivity: before the app runs it starts the app
 * with the link; with the portal running it opens the link's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DrEntryActivityTest {

    @Test
    public void deepLinkStartsTheAppOrOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        // as the app start does; the stack may still be bound to an earlier test's application
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        // Registers the routes that the second entry needs to resolve the link to its page.
        RouterInitializer.registerRouters();
        String link = "akdoctor://page.akdoctor/share/dialog?title=hi";
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        DrEntryActivity entry = Robolectric.buildActivity(DrEntryActivity.class, open).create().get();
        // Read from the entry's own shadow, because without a portal the start comes from the
        // entry activity itself.
        Intent start = shadowOf(entry).getNextStartedActivity();
        assertEquals(link, start.getStringExtra("deepLink"));
        assertTrue(entry.isFinishing());

        ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
        try {
            // Clears starts recorded so far, so that the next read returns the routed page and not
            // something started while the portal was set up.
            shadowOf(app).clearNextStartedActivities();
            entry = Robolectric.buildActivity(DrEntryActivity.class, open).create().get();
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals("com.briretec.share.ui.AHShareDialogActivity", page.getComponent().getClassName());
            // The query's title=hi must arrive as the title extra.
            assertEquals("hi", page.getStringExtra("title"));
            assertTrue(entry.isFinishing());
        } finally {
            // Destroying the portal in finally keeps it from outliving the test even when an
            // assertion fails.
            portal.pause().stop().destroy();
        }
    }
}
