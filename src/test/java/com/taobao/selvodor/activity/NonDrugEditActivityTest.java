package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Non-drug recovery items: the cart opened with items from the page that called it sends them, and
 * a sent cart closes the screen with result 9.
 */
@RunWith(RobolectricTestRunner.class)
public class NonDrugEditActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void cartFromTheCallerIsSent() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NonDrugEditActivity.class)
                .putExtra("visitId", "v1")
                .putExtra("AKRecoveryListKey", Uri.encode("[{\"uniqueKey\":\"k1\",\"itemTitle\":\"护腰带\"},{\"uniqueKey\":\"k2\",\"itemTitle\":\"热敷贴\"}]"));
        NonDrugEditActivity activity = Robolectric.buildActivity(NonDrugEditActivity.class, intent).setup().get();
        // the items stand one below the other, and the send button stays in the window below them
        android.view.ViewGroup rows = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_list);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        android.view.View send = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        assertTrue(send.getHeight() > 0 && at[1] + send.getHeight() <= activity.getWindow().getDecorView().getHeight());

        activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String request = gateway.bodies.get("/mtop.briretec.alidoc.rx.doctor.revisitAssistCart.send/1.0");
        assertTrue(request, request.contains("uniqueKey") && request.contains("k2"));
    }
}
