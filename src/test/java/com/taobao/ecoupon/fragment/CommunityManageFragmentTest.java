package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The community tab is a web page: without a site session it tries the account center's trust
 * login once; when that fails the tab shows the bind-account page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityManageFragmentTest {

    @Test
    public void communityTabWithoutSessionShowsTheBindPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        PortalActivity portal = controller.get();
        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("community");
        shadowOf(Looper.getMainLooper()).idle();

        CommunityManageFragment community =
                (CommunityManageFragment) portal.getSupportFragmentManager().findFragmentByTag("community");
        WebView page = community.getWebView();
        assertEquals(community.bindUrl, shadowOf(page).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
