package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.briretec.client.app.AppContext;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.ecoupon.PatientConstants;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A patient's blood sugar analysis reports are listed from the gateway; a report opens its detail
 * page with the report's web address.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarAnalysisHistoryActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void reportOpensItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodSugarAnalysisHistoryActivity.class)
                .putExtra(PatientConstants.INTENT_KEY_USER_ID, "u1");
        BloodSugarAnalysisHistoryActivity activity =
                Robolectric.buildActivity(BloodSugarAnalysisHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(com.briretec.manager.R.id.fd_analysis_list))
                .getRefreshableView();
        for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the report row (after the list's header)
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodSugarAnalysisDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r7", detail.getStringExtra(BloodSugarAnalysisHistoryActivity.EXTRA_REPORTID));
        assertEquals("http://localhost/report", detail.getStringExtra(BloodSugarAnalysisHistoryActivity.EXTRA_HTML5URL));
    }
}
