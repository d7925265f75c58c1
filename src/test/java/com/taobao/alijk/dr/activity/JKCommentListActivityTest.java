package com.taobao.alijk.dr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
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
 * The doctor's reviews (profile tab): the gateway's reviews are listed under their total (the loading
 * mask, hidden once they arrive, leaves the list its room); a review
 * opens its order, whose detail shows the status, the order number, the review and the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKCommentListActivityTest {

    @Test
    public void listsReviewsAndOpensTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            JKCommentListActivity activity = Robolectric.buildActivity(JKCommentListActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.jk_list)).getRefreshableView();
            int headers = list.getHeaderViewsCount();
            ListAdapter adapter = list.getAdapter();
            for (long end = System.currentTimeMillis() + 20_000; adapter.getCount() - headers - list.getFooterViewsCount() < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, adapter.getCount() - headers - list.getFooterViewsCount());
            assertEquals("共获得2条评价", ((TextView) activity.findViewById(R.id.jk_total_num)).getText().toString());
            // loaded, the loading mask is gone and leaves the list room to show the reviews
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(list.getHeight() > 0);
            list.performItemClick(null, headers, adapter.getItemId(headers));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(JKOrderDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("o1", next.getStringExtra("key_order_id"));

            JKOrderDetailActivity order = Robolectric.buildActivity(JKOrderDetailActivity.class, next).setup().get();
            TextView status = order.findViewById(R.id.order_detail_status);
            for (long end = System.currentTimeMillis() + 20_000; status.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Finished", status.getText().toString());
            String asked = gateway.bodies.get("/mtop.briretec.order.gettradeorderdetail/2.0");
            assertTrue(asked, asked.contains("\"bizOrderId\":\"o1\""));
            ViewGroup attrs = order.findViewById(R.id.order_detail_attrs_layout);
            assertEquals("o1", ((TextView) attrs.getChildAt(0).findViewById(R.id.order_detail_attr_value)).getText().toString());
            assertEquals("Clear advice", ((TextView) order.findViewById(R.id.order_detail_comment_content)).getText().toString());
            assertEquals("\uffe55.00", ((TextView) order.findViewById(R.id.order_detail_reward_content)).getText().toString());
        } finally {
            gateway.stop();
        }
    }
}
