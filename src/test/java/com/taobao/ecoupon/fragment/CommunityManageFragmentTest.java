/*
 * Robolectric tests open PortalActivity, switch its TabHost to the "community" tab and look up the
 * CommunityManageFragment by that same tag. The page the fragment chose is read back from its
 * WebView's shadow as the last loaded URL and compared with the fragment's `bindUrl` or `homeUrl`.
 * One test replaces the account SDK's UccService in the SDK's static service map to control the
 * trust-login result, and puts the old entry back in `finally`. The file-chooser test drives the
 * WebView's WebChromeClient and answers the picker it starts with a chosen image.
 */
package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TabHost;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The community tab is a web page: without a site session it tries the account center's trust
 * login once; when that fails the tab shows the bind-account page. Coming back to the tab (the portal
 * posts EnterCommunityFragmentEvent) tries the trust login once more, without binding.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityManageFragmentTest {

    @Before
    public void setUp() {
        // The app singletons need the application before the portal is built, so this runs before
        // every test.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
    }

    /** Opens the portal and switches to its community tab. */
    private static ActivityController<PortalActivity> openOnTheCommunityTab() {
        // `setup` runs the portal through create, start and resume.
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("community");
        // Idling lets the tab switch's fragment transaction and the page load run.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void communityTabWithoutSessionShowsTheBindPage() {
        ActivityController<PortalActivity> controller = openOnTheCommunityTab();
        PortalActivity portal = controller.get();

        CommunityManageFragment community =
                (CommunityManageFragment) portal.getSupportFragmentManager().findFragmentByTag("community");
        WebView page = community.getWebView();
        // With no site session and the default account service, the trust login fails, so the bind
        // page is the last URL loaded.
        assertEquals(community.bindUrl, shadowOf(page).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnTheCommunityTabTheTrustLoginWithoutBindingShowsTheHome() throws Exception {
        // `SERVICES` is a private static map, so it is reached by reflection and edited in place.
        Field field = AliMemberSDK.class.getDeclaredField("SERVICES");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) field.get(null);
        // The previous service is kept so it can be put back after the test.
        Object original = services.get(UccService.class);
        // An account center that signs in only when asked not to bind the account.
        services.put(UccService.class, new UccService() {
            @Override
            public void logout(Context context, String site) {
            }

            @Override
            public void trustLogin(String site, Map<String, String> options, UccCallback callback) {
                // The login succeeds only when "needBind" is "0". The first entry to the tab does
                // not ask for that and fails, which shows the bind page. The entry after coming
                // back does ask for it and succeeds, which shows the home page.
                if (options != null && "0".equals(options.get("needBind"))) {
                    callback.onSuccess("{}", null);
                } else {
                    callback.onFail(site, NO_ACCOUNT_CENTER, "no account center");
                }
            }
        });
        // The portal is built after the service is swapped, so the first entry to the tab already
        // goes through the replaced service.
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        try {
            TabHost tabs = controller.get().findViewById(android.R.id.tabhost);
            tabs.setCurrentTabByTag("community");
            shadowOf(Looper.getMainLooper()).idle();
            CommunityManageFragment community = (CommunityManageFragment) controller.get()
                    .getSupportFragmentManager().findFragmentByTag("community");
            assertEquals(community.bindUrl, shadowOf(community.getWebView()).getLastLoadedUrl());

            // Leaving the tab and selecting it again is what makes the portal post the enter
            // event.
            tabs.setCurrentTabByTag("home");
            tabs.setCurrentTabByTag("community");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(community.homeUrl, shadowOf(community.getWebView()).getLastLoadedUrl());
        } finally {
            // The map is static and outlives the test, so the old service is restored even when an
            // assertion fails.
            services.put(UccService.class, original);
            controller.pause().stop().destroy();
        }
    }

    /** A file the user picks for the community page's file input comes back to the page. */
    @Test
    public void fileThePagePicksComesBackToThePage() {
        ActivityController<PortalActivity> controller = openOnTheCommunityTab();
        try {
            PortalActivity portal = controller.get();
            WebView page = ((CommunityManageFragment) portal.getSupportFragmentManager()
                    .findFragmentByTag("community")).getWebView();
            // Collects each answer handed to the chooser's callback, so the test can check that
            // exactly one arrives.
            List<Uri[]> answers = new ArrayList<>();
            // The chooser asks for one image file. `answers::add` acts as the
            // `ValueCallback<Uri[]>` that the page would give.
            shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            // Robolectric only records the picker started for a result; `receiveResult` uses that
            // same intent to find its request code and delivers the chosen URI.
            Intent picker = shadowOf(portal).getNextStartedActivityForResult().intent;
            Uri photo = Uri.parse("content://media/external/images/media/7");
            shadowOf(portal).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, answers.size());
            // The page receives exactly one answer, holding just the picked URI.
            assertArrayEquals(new Uri[]{photo}, answers.get(0));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
