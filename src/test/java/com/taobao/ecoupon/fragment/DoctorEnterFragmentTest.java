/*
 * Builds PortalActivity without a "workbench_mode" extra and records the class of every fragment
 * its fragment manager creates. It then polls until the fragment tagged "home" is a
 * HomeNewFragment. The order of created classes shows that DoctorEnterFragment came first and was
 * replaced once the gateway's home-page reply arrived.
 */
package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened without a work mode, the portal's home tab is the onboarding home (DoctorEnterFragment);
 * the doctor's home page from the gateway (asked by the portal and by the onboarding home) says
 * work mode, so the work-mode home takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorEnterFragmentTest {
    /**
     * Local gateway that answers the doctor's home-page request; it is started in `setUp` and
     * stopped in `tearDown`.
     */
    private final GatewayStandIn gateway = new GatewayStandIn();
    /**
     * Kept as a field so that `tearDown` can destroy the portal; it stays null if a test fails
     * before building it.
     */
    private ActivityController<PortalActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void homePageInWorkModeSwitchesToTheWorkModeHome() throws Exception {
        // The controller is built without `setup`, so the lifecycle callback below is in place
        // before `onCreate` creates any fragment.
        controller = Robolectric.buildActivity(PortalActivity.class);
        List<Class<?>> created = new ArrayList<>();
        // `false` limits the callback to this manager's own fragments; child fragments are not
        // recorded.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                        created.add(f.getClass());
                    }
                }, false);
        PortalActivity portal = controller.setup().get();
        Fragment home = null;
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds, for the
        // reply to arrive and the home fragment to be swapped.
        for (int i = 0; i < 500 && !(home instanceof HomeNewFragment); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            home = portal.getSupportFragmentManager().findFragmentByTag("home");
        }
        assertTrue(String.valueOf(home), home instanceof HomeNewFragment);
        // `indexOf` gives -1 for a class never created, so the check fails unless both were
        // created with DoctorEnterFragment first; for example [DoctorEnterFragment,
        // HomeNewFragment] gives 0 < 1.
        assertTrue(String.valueOf(created), created.indexOf(DoctorEnterFragment.class) >= 0
                && created.indexOf(DoctorEnterFragment.class) < created.indexOf(HomeNewFragment.class));
    }
}
