/*
 * Opens the about page through screens, which tearDown hands to closeAll. It checks the version
 * text, the version row's laid-out height, and each document row's click in turn. Each click is
 * read back as the next started intent, so the rows' intents are taken in order.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The about page shows the app's version, and its copyright, usage and privacy rows open their
 * documents in the browser page under their titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void versionIsShownAndRowsOpenTheirDocuments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        AboutActivity page = screens.open(AboutActivity.class, new Intent(app, AboutActivity.class));
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // versionName can be null for the test package, and then the page is expected to show an
        // empty string.
        assertEquals(version == null ? "" : version, ((TextView) page.findViewById(R.id.about_version)).getText().toString());
        // (the privacy row above it keeps to its own height)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The height is read only after pending main-looper work has run.
        assertTrue(page.findViewById(R.id.about_version).getHeight() > 0);

        // Rows and titles pair by index. The third title is a literal, not a string resource.
        int[] rows = {R.id.about_second_layout, R.id.about_third_layout, R.id.about_forth_layout};
        String[] titles = {app.getString(R.string.about_copyright), app.getString(R.string.about_usage), "隐私权政策"};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            Intent document = shadowOf(page).getNextStartedActivity();
            // Every row opens the same browser class, so the title extra is what tells the
            // documents apart.
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", document.getComponent().getClassName());
            assertEquals(titles[i], document.getStringExtra("myBrowserTitle"));
        }
    }
}
