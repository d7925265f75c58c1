package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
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
 * All quick-consult orders: the switch row comes first, the banner the gateway returns follows it,
 * and with no orders an empty placeholder closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllQuickConsullOrderActivityTest {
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
    public void bannerFromGatewayJoinsTheList() throws Exception {
        AllQuickConsullOrderActivity activity = Robolectric.buildActivity(AllQuickConsullOrderActivity.class).setup().get();
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.selvodor_dr_orderlist)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < 300 && adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(adapter.getItem(list.getHeaderViewsCount() + 1) instanceof QuickConsultBannerDTO);
    }
}
