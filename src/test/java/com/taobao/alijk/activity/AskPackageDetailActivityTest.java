package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * Ask package detail (from the consult chat's remaining rounds): the rounds left, the package
 * terms from the gateway and the purchase records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskPackageDetailActivityTest {

    @Test
    public void showsRoundsTermsAndRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent().putExtra("askServiceId", "a1").putExtra("leftRounds", 1)
                    .putExtra("uiend", "doctor").putExtra("sessionId", "s1");
            AskPackageDetailActivity activity = Robolectric.buildActivity(AskPackageDetailActivity.class, intent).setup().get();
            TextView remain = activity.findViewById(R.id.selvodor_dr_consult_ask_package_remain_count);
            assertEquals("1", remain.getText().toString());
            assertEquals(0xFFFFA400, remain.getCurrentTextColor());

            TextView protocol = activity.findViewById(R.id.selvodor_dr_consult_ask_package_protocol_link_tv);
            RecyclerView records = activity.findViewById(R.id.selvodor_dr_consult_ask_package_recyclerview);
            for (long end = System.currentTimeMillis() + 20_000; (protocol.getText().length() == 0 || records.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Ask package terms", protocol.getText().toString());
            assertEquals("追问包价格:12元（3回合）点击修改",
                    ((TextView) activity.findViewById(R.id.selvodor_dr_consult_ask_package_introduce_one)).getText().toString());
            assertEquals("每次购买可追问3回合，7天内有效；每回合可沟通2天，超过2天自动结束",
                    ((TextView) activity.findViewById(R.id.selvodor_dr_consult_ask_package_introduce_two)).getText().toString());
            assertEquals(1, records.getAdapter().getItemCount());
        } finally {
            gateway.stop();
        }
    }
}
