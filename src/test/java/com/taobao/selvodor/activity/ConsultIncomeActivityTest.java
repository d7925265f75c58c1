package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ConsultIncomeItem;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Consult income: the received-income tab lists the month's bills the gateway returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultIncomeActivityTest {

    @Test
    public void receivedTabListsTheMonthsBills() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            ConsultIncomeActivity activity = Robolectric.buildActivity(ConsultIncomeActivity.class).setup().get();
            ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
            ListAdapter adapter = list.getAdapter();
            for (long end = System.currentTimeMillis() + 20_000; (adapter == null || adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                adapter = list.getAdapter();
            }
            assertEquals(2, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            ConsultIncomeItem first = (ConsultIncomeItem) adapter.getItem(list.getHeaderViewsCount());
            assertEquals("o1", first.orderId);
        } finally {
            gateway.stop();
        }
    }
}
