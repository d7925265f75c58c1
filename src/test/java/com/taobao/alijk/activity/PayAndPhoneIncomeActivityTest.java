package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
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
 * Consult income of a month (the income list's month-sum row): the month's photo and phone bills
 * come from the gateway; a phone consult bill opens the phone consult detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayAndPhoneIncomeActivityTest {

    @Test
    public void monthBillsListedAndPhoneBillOpensItsConsult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent().putExtra("billCycle", "202403");
            PayAndPhoneIncomeActivity activity = Robolectric.buildActivity(PayAndPhoneIncomeActivity.class, intent).setup().get();
            assertEquals("2024年3月图文电话月结", activity.getPageTitle());
            ListView list = (ListView) activity.getBinding().list.getRefreshableView();
            for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int row = list.getHeaderViewsCount();
            list.getAdapter().getView(row, null, list).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhoneConsultDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("v7", next.getStringExtra("visitId"));
            assertEquals("u7", next.getStringExtra("userId"));
        } finally {
            gateway.stop();
        }
    }
}
