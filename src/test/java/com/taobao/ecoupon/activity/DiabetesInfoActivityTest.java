package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.manager.R;
import com.briretec.client.app.AppContext;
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
 * A patient's diabetes archive shows what the gateway holds for the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class DiabetesInfoActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // what the Application does at start
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void showsThePatientsArchive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiabetesInfoActivity.class).putExtra("userId", "u1");
        DiabetesInfoActivity activity = Robolectric.buildActivity(DiabetesInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.ddt_user_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Test Patient", name.getText().toString());
    }
}
