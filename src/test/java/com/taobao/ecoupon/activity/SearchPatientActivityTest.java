package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Patient search: the search button refuses an empty query and otherwise opens the results, which
 * list the patients the gateway finds for the (trimmed) keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPatientActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    /**
     * Every activity opened through it is kept, so tearDown can pause, stop and destroy them all
     * in one call.
     */
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        // Screens close first, so the gateway is still running while their pause, stop and destroy
        // callbacks run.
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void searchButtonOpensTheResultsOfTheKeyword() throws Exception {
        SearchPatientActivity search = screens.open(SearchPatientActivity.class, new Intent(app, SearchPatientActivity.class));
        EditText input = search.findViewById(R.id.core_head_show_search_text);
        View button = search.findViewById(R.id.jk_search);
        // the search button shows inside the action bar
        assertTrue(button.getHeight() > 0 && button.getBottom() <= ((View) button.getParent()).getHeight());
        // Input of only spaces counts as empty: it must bring the input_search_name toast and
        // start nothing.
        input.setText("  ");
        button.performClick();
        // Idling the main looper runs any work the click posted before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.input_search_name), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when no activity was started, so this proves the empty
        // query opened no page.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // The spaces around the name must be gone in the keyword extra read below.
        input.setText(" Ann ");
        search.findViewById(R.id.jk_search).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchPatientResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Ann", results.getStringExtra("keyword"));

        // The recorded intent is opened as it stands, so the result page gets exactly the extras
        // the search page put in.
        SearchPatientResultActivity page = screens.open(SearchPatientResultActivity.class, results);
        // The pull-to-refresh wrapper holds the real ListView, whose adapter count also includes
        // header and footer views.
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.selvodor_dr_search_list)).getRefreshableView();
        // Taking headers and footers off the count leaves the data rows; the wait ends once
        // exactly one patient row is listed.
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The quotes around Ann mean an untrimmed " Ann " in the body would not match.
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.followup.patient.query/1.0").contains("\"Ann\""));
    }
}
