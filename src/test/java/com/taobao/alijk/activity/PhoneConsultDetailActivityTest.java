package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone consult detail page shows the patient and the order state the gateway returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneConsultDetailActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void showsPatientAndOrderState() throws Exception {
        Intent intent = new Intent().putExtra("visitId", "v1").putExtra("userId", "11");
        PhoneConsultDetailActivity activity = Robolectric.buildActivity(PhoneConsultDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.selvodor_dr_consult_phone_consult_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Li Lei", name.getText().toString());
        assertEquals("34岁", ((TextView) activity.findViewById(R.id.selvodor_dr_consult_phone_consult_age)).getText().toString());
        assertEquals("Waiting for the call", ((TextView) activity.findViewById(R.id.selvodor_dr_consult_phone_consult_status_type)).getText().toString());
        // the waiting order's note names the time the call is booked for
        assertTrue(((TextView) activity.findViewById(R.id.selvodor_dr_consult_phone_consult_status_content)).getText().toString().contains("12-02 09:30"));
        // the order's four actions sit in the bottom bar below the conversation, with room to be tapped
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.selvodor_dr_consult_refuse).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.selvodor_dr_consult_remind_supplementary_info).getHeight() > 0);
        // the patient row that opens the patient's info holds the name, with room to be tapped
        android.view.View patientRow = activity.findViewById(R.id.selvodor_dr_consult_phone_consult_detail_head_rl);
        assertTrue(patientRow.getHeight() > 0);
        assertTrue(name.getParent() == patientRow);
    }
}
