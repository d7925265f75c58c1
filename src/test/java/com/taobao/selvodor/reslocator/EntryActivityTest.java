package com.taobao.selvodor.reslocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep link selvodor://page.selvodor/...: the link opens its page and the entry closes; a link of
 * another scheme opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    private EntryActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, EntryActivity.class);
        return Robolectric.buildActivity(EntryActivity.class, intent).create().get();
    }

    @Test
    public void ownLinkOpensItsPageOthersNothing() {
        EntryActivity entry = open("selvodor://page.selvodor/flutter/income_detail?month=5");
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.container.FlutterContainerActivity", next.getComponent().getClassName());
        assertEquals("income_detail", next.getStringExtra(Util.PAGE_NAME_EXTRA));
        assertEquals("5", next.getStringExtra("month"));
        assertTrue(entry.isFinishing());

        EntryActivity other = open("otherapp://page.selvodor/flutter/income_detail");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }
}
