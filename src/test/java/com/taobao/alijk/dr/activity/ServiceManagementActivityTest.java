package com.taobao.alijk.dr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Service management: the doctor's services from the gateway are grouped by their parent
 * category, groups in the order they first appear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceManagementActivityTest {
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
    @SuppressWarnings("unchecked")
    public void servicesGroupedByParentCategory() throws Exception {
        ServiceManagementActivity activity = Robolectric.buildActivity(ServiceManagementActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) ((TMPullToRefreshExpandableListView)
                activity.findViewById(R.id.service_management_list_view)).getRefreshableView();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (long end = System.currentTimeMillis() + 20_000; adapter.getGroupCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getGroupCount());
        Contract.GroupedListModel.Group<ServiceManagementListItem> consult =
                (Contract.GroupedListModel.Group<ServiceManagementListItem>) adapter.getGroup(0);
        assertEquals("Consult", consult.getType());
        assertEquals(2, consult.getChildren().size());
        assertEquals("Phone consult", consult.getChildren().get(1).getCategoryName());
        assertEquals(1, adapter.getChildrenCount(1));
    }
    @Test
    public void noServicesShowTheEmptyPageOverTheList() throws Exception {
        gateway.answers.put("/mtop.briretec.serviceitem.category.get/2.1", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[]}}");
        ServiceManagementActivity activity = Robolectric.buildActivity(ServiceManagementActivity.class).setup().get();
        TextView title = null;
        for (long end = System.currentTimeMillis() + 20_000; title == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            title = activity.findViewById(R.id.selvodor_error_title);
        }
        assertEquals(activity.getString(R.string.selvodor_dr_service_management_empty), title.getText().toString());
        View emptyPage = (View) title.getParent();
        View list = activity.findViewById(R.id.service_management_list_view);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] pageAt = new int[2];
        int[] listAt = new int[2];
        emptyPage.getLocationInWindow(pageAt);
        list.getLocationInWindow(listAt);
        // the empty page lies over the list from its top, not in a strip below it
        assertTrue(emptyPage.isShown());
        assertEquals(listAt[1], pageAt[1]);
    }
}
