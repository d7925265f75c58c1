package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.ecoupon.business.out.QuickConsultNewSwitchData;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * All quick-consult orders: the switch row comes first, the banner the gateway returns follows it,
 * and with no orders an empty placeholder closes the list. Turning the switch off asks first; confirmed,
 * the gateway closes quick consult for the doctor and the row shows it closed. An opening the gateway refuses
 * leaves the row closed, so the switch can ask again. A waiting order shows its row, and its grab
 * button asks the gateway for it; after a refused grab, grabbing again waits under the wait title, not the refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllQuickConsullOrderActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    private ActivityController<AllQuickConsullOrderActivity> page;

    @Before
    public void setUp() throws Exception {
        // no switch state kept from an earlier test: quick consult counts as on
        DoctorPrefs.resetInstances();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        gateway.stop();
        for (int i = 0; i < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bannerFromGatewayJoinsTheList() throws Exception {
        AllQuickConsullOrderActivity activity = Robolectric.buildActivity(AllQuickConsullOrderActivity.class).setup().get();
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.selvodor_dr_orderlist)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        for (long end = System.currentTimeMillis() + 20_000; adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(adapter.getItem(list.getHeaderViewsCount() + 1) instanceof QuickConsultBannerDTO);
    }

    @Test
    public void switchingOffAsksThenClosesQuickConsult() throws Exception {
        page = Robolectric.buildActivity(AllQuickConsullOrderActivity.class).setup();
        AllQuickConsullOrderActivity activity = page.get();
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.selvodor_dr_orderlist)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("极速接诊中", ((TextView) row.findViewById(R.id.ah_quick_consult_switch_desc)).getText().toString());

        ((Switch) row.findViewById(R.id.ah_quick_consult_switch)).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // both answers show a word
        assertEquals("取消", ((TextView) ask.findViewById(R.id.cancel_button)).getText().toString());
        assertEquals("关闭", ((TextView) ask.findViewById(R.id.comfirm_button)).getText().toString());
        ask.findViewById(R.id.comfirm_button).performClick();
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Quick consult closed", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.bodies.get("/mtop.briretec.serviceitem.turnQuickDiagnoseOff/1.0").contains("1024"));
        assertEquals(false, ((QuickConsultNewSwitchData) list.getAdapter().getItem(first)).quickDiagnoseOnService);
    }

    @Test
    public void refusedOpeningLeavesTheSwitchOffToAskAgain() throws Exception {
        // quick consult was closed before; the gateway here has no answer for opening it
        DoctorPrefs.getInstance().savePerfBoolean("selvodor_quick_consult_state", false);
        page = Robolectric.buildActivity(AllQuickConsullOrderActivity.class).setup();
        AllQuickConsullOrderActivity activity = page.get();
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.selvodor_dr_orderlist)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        String open = "/mtop.briretec.serviceitem.turnQuickDiagnoseOn/1.0";
        for (int round = 0; round < 2; round++) {
            gateway.bodies.remove(open);
            ((Switch) list.getAdapter().getView(first, null, list).findViewById(R.id.ah_quick_consult_switch)).performClick();
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(open) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("open request of round " + round, String.valueOf(gateway.bodies.get(open)).contains("1024"));
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(false, ((QuickConsultNewSwitchData) list.getAdapter().getItem(first)).quickDiagnoseOnService);
        }
    }

    /** A waiting order from the dispatch pool shows its row (patient, service); its grab button asks the gateway for that order. */
    @Test
    public void waitingOrderShowsItsRowAndGrabsIt() throws Exception {
        gateway.answers.put("/mtop.briretec.serviceitem.dispatchpool.list/2.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"waitGrabNum\":1,"
                + "\"dispatchList\":[{\"dispatchId\":77,\"patientName\":\"Wang Li\",\"gender\":\"F\",\"age\":30,"
                + "\"serviceName\":\"Skin consult\",\"status\":4,\"waitSeconds\":30,\"remainMs\":20000,\"diseaseDesc\":\"Rash\"}]}}");
        page = Robolectric.buildActivity(AllQuickConsullOrderActivity.class).setup();
        ListView list = (ListView) ((TMPullToRefreshListView) page.get().findViewById(R.id.selvodor_dr_orderlist)).getRefreshableView();
        int order = -1;
        for (long end = System.currentTimeMillis() + 20_000; order < 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                if (list.getAdapter().getItem(j) instanceof FastConsultOrderItem) {
                    order = j;
                }
            }
        }
        // the page redraws its orders every second (their grab countdown), reusing the rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getAdapter().getView(order, null, list);
        assertEquals("Wang Li", ((TextView) row.findViewById(R.id.patient_name)).getText().toString());
        assertEquals("Skin consult", ((TextView) row.findViewById(R.id.consult_type_text)).getText().toString());
        // the grab button holds its countdown: it has room to be tapped
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(row.findViewById(R.id.rob_order_btn_layout).getMeasuredHeight() > 0);

        row.findViewById(R.id.rob_order_btn_layout).performClick();
        String grab = "/mtop.briretec.serviceitem.dispatchpool.grab/1.0";
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(grab) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(gateway.bodies.get(grab)).contains("77"));

        // the gateway refused the grab: its message shows, then the dialog closes; a second grab waits under the wait title again
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.findViewById(R.id.rob_order_btn_layout).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals("正在创建问诊订单，请稍候", ((TextView) waiting.findViewById(R.id.selvodor_common_title)).getText().toString());
    }
}
