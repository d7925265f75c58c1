package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeItem;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Family doctor income: the month's categories come from the gateway; a category opens its detail
 * for the same month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyDoctorIncomeActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void categoryOpensDetailOfTheMonth() throws Exception {
        Intent intent = new Intent().putExtra("billCycle", "202403");
        FamilyDoctorIncomeActivity activity = Robolectric.buildActivity(FamilyDoctorIncomeActivity.class, intent).setup().get();
        ListView list = (ListView) activity.getBinding().list.getRefreshableView();
        for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = list.getAdapter();
        int row = list.getHeaderViewsCount();
        assertEquals("Signing service", ((FamilyDoctorIncomeItem) adapter.getItem(row)).categoryName);
        assertEquals("2024年3月", activity.getBinding().summaryText.getText().toString());
        adapter.getView(row, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamilyDoctorIncomeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024年3月", next.getStringExtra("selectMonth"));
        assertEquals("Signing service", next.getStringExtra("categoryName"));

        // the month picker opens at the shown month (not the newest one); the month picked is shown
        activity.getBinding().summaryText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        kankan.wheel.widget.WheelView months = picker.findViewById(com.briretec.manager.R.id.left_wheel);
        assertEquals("2024年3月", ((kankan.wheel.widget.AbstractWheelTextAdapter) months.getViewAdapter()).getItemText(months.getCurrentItem()).toString());
        months.setCurrentItem(months.getCurrentItem() + 1);
        picker.findViewById(com.briretec.manager.R.id.confirm_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年2月", activity.getBinding().summaryText.getText().toString());
    }
}
