package com.taobao.selvodor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.alijk.res.BaseResources;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.ConsultIncomeActivity;
import com.taobao.selvodor.session.DoctorPrefs;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Consult income, received tab: tapping the month in the total header offers the months back to
 * 2016 (newest first); the one confirmed is asked of the gateway as its bill cycle and titles the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultIncomeFragmentTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void pickedMonthIsRequestedAndTitlesTheTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
        ActivityController<ConsultIncomeActivity> page = Robolectric.buildActivity(ConsultIncomeActivity.class).setup();
        try {
            ConsultIncomeFragment received = null;
            for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof ConsultIncomeFragment && f.getArguments().getBoolean("already_income")) {
                    received = (ConsultIncomeFragment) f;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            received.totalHeaderBinding.actionView.performClick();
            Dialog months = ShadowDialog.getLatestDialog();
            WheelView wheel = months.findViewById(BaseResources.ViewIds.left_wheel);
            wheel.setCurrentItem(wheel.getViewAdapter().getItemsCount() - 1);
            months.findViewById(BaseResources.ViewIds.confirm_area).performClick();

            String request = null;
            for (long end = System.currentTimeMillis() + 20_000; (request == null || !request.contains("201601")) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                request = gateway.bodies.get("/mtop.briretec.my.hj.account.list/2.0");
            }
            assertTrue(request, request.contains("\"billCycle\":\"201601\""));
            received.totalHeaderBinding.executePendingBindings();
            TextView title = (TextView) ((ViewGroup) received.totalHeaderBinding.getRoot()).getChildAt(0);
            assertEquals("1月净收入(元)", title.getText().toString());
            assertFalse(months.isShowing());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
