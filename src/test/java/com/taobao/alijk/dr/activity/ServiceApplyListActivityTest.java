package com.taobao.alijk.dr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The service management's new-service button opens the list of services to apply for; applying
 * for one checks the doctor's Alipay real name with its category and opens the agreement the
 * gateway names; accepting it opens the new-service page for that category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceApplyListActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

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
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void applyingOpensTheAgreementAndAcceptingOpensTheNewService() throws Exception {
        ServiceManagementActivity management = open(ServiceManagementActivity.class, null);
        management.findViewById(R.id.service_management_apply).performClick();
        Intent listIntent = shadowOf(management).getNextStartedActivity();
        assertEquals(ServiceApplyListActivity.class.getName(), listIntent.getComponent().getClassName());

        ServiceApplyListActivity list = open(ServiceApplyListActivity.class, listIntent);
        ExpandableListView listView = (ExpandableListView) ((TMPullToRefreshExpandableListView)
                list.findViewById(R.id.service_apply_list_tm_view)).getRefreshableView();
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        for (long end = System.currentTimeMillis() + 20_000; (adapter == null || adapter.getGroupCount() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            adapter = listView.getExpandableListAdapter();
        }
        // the second child of the first group: "Phone consult"
        View row = adapter.getChildView(0, 1, true, null, listView);
        row.findViewById(R.id.service_apply_item_apply).performClick();
        Intent agreement = null;
        for (long end = System.currentTimeMillis() + 20_000; agreement == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            agreement = shadowOf(list).getNextStartedActivity();
        }
        assertTrue(gateway.bodies.get("/mtop.briretec.serviceitem.isRealName/2.0").contains("telephone_advisory"));
        assertEquals(ServiceAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://agreement.example.org/service", agreement.getStringExtra("KEY_URL"));

        ServiceAgreementActivity page = open(ServiceAgreementActivity.class, agreement);
        page.findViewById(R.id.service_apply_agreement_accept).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewPatientServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("telephone_advisory", next.getStringExtra("KEY_CATEGORY_CODE"));
        assertTrue(page.isFinishing());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }
}
