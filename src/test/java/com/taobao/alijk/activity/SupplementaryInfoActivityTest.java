package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A phone consultation's "ask for more information": the detail page opens the reminder page for
 * the patient and session; an empty text is refused, a typed one is sent to the patient's
 * conversation and the page closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupplementaryInfoActivityTest {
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
    public void remindsThePatientWithTheTypedText() throws Exception {
        Intent open = new Intent().putExtra("visitId", "v1").putExtra("userId", "11");
        PhoneConsultDetailActivity detail = Robolectric.buildActivity(PhoneConsultDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.selvodor_dr_consult_phone_consult_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        detail.findViewById(R.id.selvodor_dr_consult_remind_supplementary_info).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SupplementaryInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("sessionId"));
        assertEquals("11", next.getStringExtra("patientUserId"));

        SupplementaryInfoActivity page = Robolectric.buildActivity(SupplementaryInfoActivity.class, next).setup().get();
        page.onOptionSelected(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.selvodor_dr_consult_supplementary_info_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.selvodor_dr_consult_input)).setText("Please upload your latest blood test");
        page.onOptionSelected(0);
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String request = gateway.bodies.get("/mtop.node.briretec.alidoc.dialog.create/1.0");
        assertTrue(request, request.contains("Please upload your latest blood test"));
    }
}
