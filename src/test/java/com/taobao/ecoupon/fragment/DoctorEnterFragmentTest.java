package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.manager.R;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.activity.SettingActivityTest;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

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
 * work mode, so the work-mode home takes its place. In the onboarding mode, a step's button
 * (its text inside it) opens the step's page, and a tap on a tutorial's title opens the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorEnterFragmentTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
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
        controller = Robolectric.buildActivity(PortalActivity.class);
        List<Class<?>> created = new ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                        created.add(f.getClass());
                    }
                }, false);
        PortalActivity portal = controller.setup().get();
        Fragment home = null;
        for (long end = System.currentTimeMillis() + 20_000; !(home instanceof HomeNewFragment) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            home = portal.getSupportFragmentManager().findFragmentByTag("home");
        }
        assertTrue(String.valueOf(home), home instanceof HomeNewFragment);
        assertTrue(String.valueOf(created), created.indexOf(DoctorEnterFragment.class) >= 0
                && created.indexOf(DoctorEnterFragment.class) < created.indexOf(HomeNewFragment.class));
    }

    @Test
    public void onboardingStepButtonOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterInitializer.registerRouters();
        gateway.answers.put("/mtop.briretec.mobile.app.card.getyidieguhomepage/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":"
                + "{\"role\":\"doctor\",\"workbenchMode\":\"ENTER_MODE\",\"enterModeDTO\":{\"enterPathVOList\":[{\"nodeStatus\":\"node_doing\","
                + "\"title\":{\"text\":\"Licence\"},\"button\":{\"type\":\"button_strong\",\"text\":\"Upload\",\"action\":\"https://pages.example/licence\"}}]},"
                + "\"mdeerList\":[{\"title\":\"First steps\",\"pv\":12,\"url\":\"https://pages.example/guide\"}]}}}");
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        TextView button = null;
        for (long end = System.currentTimeMillis() + 20_000; button == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View home = controller.get().getSupportFragmentManager().findFragmentByTag("home").getView();
            home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, 1080, 1920);
            button = home.findViewById(R.id.selvodor_doctor_enter_item_right_button_tv);
        }
        // the step's button shows its text inside the button
        assertEquals("Upload", button.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        ((View) button.getParent()).performClick();
        String page = Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(page, page.contains("https://pages.example/licence"));

        // a tap on a tutorial's title opens the tutorial (the window as large as the home)
        View window = controller.get().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        TextView tutorial = window.findViewById(R.id.home_tutorials_item_desc);
        assertEquals("First steps", tutorial.getText().toString());
        SettingActivityTest.tap(tutorial);
        page = Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(page, page.contains("https://pages.example/guide"));
    }
}
