package com.alibaba.android.resourcelocator.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.reslocator.EntryActivity;
import com.taobao.selvodor.reslocator.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A link to a native page (selvodor://page.selvodor/NAME, not a Flutter one) is looked up by the
 * resource locator in the app's page table; a page the table does not hold (here: the table itself is
 * not in the source) opens the portal with the "not supported" notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLocatorTest {

    @Test
    public void aPageThePageTableLacksOpensThePortalWithItsNotice() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("selvodor://page.selvodor/doctor_card?id=3"))
                .setClass(app, EntryActivity.class);
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class, link).create();
        try {
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("暂不支持此功能~", next.getStringExtra(Util.DEFAULT_RES_LOCATE_NOTIFY));
            assertTrue(controller.get().isFinishing());
        } finally {
            controller.destroy();
        }
    }
}
