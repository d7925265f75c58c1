package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My QR code dialog: one card per code the gateway returns, titled by its kind; a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQrCodeDialogActivityTest {

    @Test
    public void showsOneCardPerCodeAndClosesOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            MyQrCodeDialogActivity activity = Robolectric.buildActivity(MyQrCodeDialogActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            for (long end = System.currentTimeMillis() + 20_000; pager.getAdapter() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, pager.getAdapter().getCount());
            TextView title = pager.getChildAt(0).findViewById(R.id.title);
            assertEquals("诊后随访", title.getText().toString());

            activity.findViewById(R.id.container).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            gateway.stop();
        }
    }
}
