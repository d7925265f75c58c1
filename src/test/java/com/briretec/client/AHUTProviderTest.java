package com.briretec.client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taobao.mobile.dipei.DianApplication;
import com.taobao.selvodor.container.FlutterContainerActivity;
import com.taobao.selvodor.reslocator.Util;
import com.ut.mini.UTPageHitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start registers the page tracking provider: a Flutter page in front is tracked under its
 * page name (StaActivityDelegate -> UTHelper -> AHUTProvider -> UT).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class AHUTProviderTest {

    @Test
    public void flutterPageIsTrackedWhileInFront() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterContainerActivity.class)
                .putExtra(Util.PAGE_NAME_EXTRA, "income_detail");
        ActivityController<FlutterContainerActivity> page = Robolectric.buildActivity(FlutterContainerActivity.class, intent).setup();

        assertEquals("income_detail", UTPageHitHelper.getInstance().getCurrentPageName());
        // a page left started keeps the app's page count (PageStack) in the foreground for later tests
        page.pause().stop().destroy();
    }
}
