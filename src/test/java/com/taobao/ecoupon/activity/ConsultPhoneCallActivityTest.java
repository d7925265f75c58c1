package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.time.Duration;

/**
 * Calling a patient from a consultation: the page shows who is called, places the call two
 * seconds later and closes itself 15 seconds after the gateway accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultPhoneCallActivityTest {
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
    public void placesTheCallAndClosesAfterTheTimeout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultPhoneCallActivity.class)
                .putExtra("visitId", "v1").putExtra("userId", "u1")
                .putExtra("patientUserName", "Call Test Patient").putExtra("orderServiceName", "Phone consultation");
        ConsultPhoneCallActivity activity = Robolectric.buildActivity(ConsultPhoneCallActivity.class, intent).setup().get();
        assertEquals("Call Test Patient", ((TextView) activity.findViewById(R.id.ah_phone_status)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the gateway answers within this second; a refused call would close the page at once
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(activity.isFinishing());
    }
}
