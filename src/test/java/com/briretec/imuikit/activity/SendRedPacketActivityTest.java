package com.briretec.imuikit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.briretec.client.uikit.R;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet page of the chat page's "Redpacket.send" plugin: count and amount typed in, the
 * gateway returns the order to pay, the pay screen is opened with it, and a paid result closes
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // no pay call in the last 3 s, as at process start (the pay guard's time is process-wide)
        java.lang.reflect.Field last = com.briretec.client.pay.PayUtils.class.getDeclaredField("lastCallPayTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static void collectInputs(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The title's back button has room to be tapped and closes the page. */
    @Test
    public void backButtonClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPacketActivity.class);
        intent.putExtra("sceneId", "300001");
        intent.putExtra("domain", "ALIDOC");
        SendRedPacketActivity activity = Robolectric.buildActivity(SendRedPacketActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View back = activity.findViewById(R.id.ah_im_uikit_send_red_packet_title_back_icon);
        assertTrue(back.getHeight() > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packetIsPaidForAndThePageCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPacketActivity.class);
        intent.putExtra("sceneId", "300001");
        intent.putExtra("domain", "ALIDOC");
        SendRedPacketActivity activity = Robolectric.buildActivity(SendRedPacketActivity.class, intent).setup().get();
        List<EditText> inputs = new ArrayList<>();
        collectInputs(activity.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_content), inputs);
        inputs.get(0).setText("2");
        inputs.get(1).setText("6.6");
        activity.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_send).performClick();

        ShadowActivity shadow = shadowOf(activity);
        for (long end = System.currentTimeMillis() + 20_000; shadow.peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals("com.alipay.mobilepay.android", pay.intent.getAction());
        assertEquals("order-sign-1", pay.intent.getStringExtra("order_info"));
        assertFalse(activity.isFinishing());

        // the cashier in the app's own package takes the order and answers unpaid: the page stays open
        ResolveInfo cashier = activity.getPackageManager().resolveActivity(pay.intent, 0);
        assertNotNull(cashier);
        Activity cashierPage = Robolectric.buildActivity(cashierClass(cashier), new Intent(pay.intent)).setup().get();
        assertTrue(cashierPage.isFinishing());
        shadow.receiveResult(pay.intent, shadowOf(cashierPage).getResultCode(), shadowOf(cashierPage).getResultIntent());
        assertEquals("6001", shadowOf(cashierPage).getResultIntent().getStringExtra("resultStatus"));
        assertFalse(activity.isFinishing());

        // a paid answer to the same request closes the page
        activity.onActivityResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("resultStatus", "9000"));
        assertTrue(activity.isFinishing());
        // its success toast's icon (a wrap_content image) has a size to show at
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.im_uikit_text_image_toast_center_tip_iv);
        assertTrue(icon.getDrawable().getIntrinsicHeight() > 0);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cashierClass(ResolveInfo info) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }
}
