package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.client.app.AppContext;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After sign-in the login choice asks the gateway for the home page: a reviewed doctor goes to the
 * portal in the work mode the answer names, one who has not applied goes to the registration page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSelectActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(app);
        GlobalConfig.setApplication(app);
        gateway.start();
    }

    /** Pages built here; destroyed after the test, so that they hear no later test's sign-in. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> pages = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        gateway.stop();
        for (org.robolectric.android.controller.ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void signedInDoctorGoesToThePortalOrToRegistration() throws Exception {
        LoginSelectActivity activity = page();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.taobao.selvodor.login"));
        Intent next = nextStarted(PortalActivity.class.getName());
        assertEquals("WORK_MODE", next.getStringExtra("workbench_mode"));

        HomePageResultData answer = new HomePageResultData();
        answer.result = new HomePageOutData();
        answer.result.doctorIsExistDTO = new FdLoginOutData();
        answer.result.doctorIsExistDTO.reviewStatus = "NOT_APPLY";
        answer.result.doctorIsExistDTO.doctorEnterUrl = "https://enter.example/apply";
        LoginSelectActivity second = page();
        second.onSuccess(null, null, 1, answer);
        next = nextStarted(EnterWebviewActivity.class.getName());
        assertEquals("https://enter.example/apply", next.getExtras().getString("BROWSER_INIT_URL"));
    }

    private LoginSelectActivity page() {
        org.robolectric.android.controller.ActivityController<LoginSelectActivity> page =
                Robolectric.buildActivity(LoginSelectActivity.class).setup();
        pages.add(page);
        return page.get();
    }

    /** The next activity of that class the app starts (the sign-in page it may open first is passed over). */
    private Intent nextStarted(String className) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (className.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not started: " + className);
    }
}
