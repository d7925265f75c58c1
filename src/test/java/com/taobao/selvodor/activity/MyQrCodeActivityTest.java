package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActMyQrCodeBinding;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My QR code: with both a revisit and a follow-up code the screen shows two tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQrCodeActivityTest {

    @Test
    public void bothCodesGiveTwoTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            MyQrCodeActivity activity = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
            SelvodorActMyQrCodeBinding binding = activity.getBinding();
            for (int i = 0; i < 300 && binding.viewPager.getAdapter() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, binding.viewPager.getAdapter().getCount());
            assertEquals(View.VISIBLE, binding.slidingTab.getVisibility());
        } finally {
            gateway.stop();
        }
    }
}
