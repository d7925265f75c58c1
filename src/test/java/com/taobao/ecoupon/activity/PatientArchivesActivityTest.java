/*
 * Checks the archive pages against the gateway's canned patient. The archive list is filled from a
 * request that carries the userId extra. Its diabetes row starts the diabetes page with the same
 * userId, and that page lists the case rows. A second test opens the life habit page, whose
 * request is refused, and then an archive page without a userId, which must show its notice and
 * send no request. Two helpers read a list row's content text and search a view tree for a shown
 * text.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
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
 * A patient's archive: the gateway's profile is listed (gender and units spelled out, unknown
 * weight blank), its footer opens the diabetes archive, which lists the case; a refused life habit
 * request is told and leaves the empty notice; a page without a patient asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientArchivesActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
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
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void archiveIsListedAndOpensTheDiabetesArchive() throws Exception {
        PatientArchivesActivity page = screens.open(PatientArchivesActivity.class,
                new Intent(app, PatientArchivesActivity.class).putExtra("userId", "u1"));
        ListView list = page.findViewById(R.id.selvodor_patient_archives_list);
        // Six data rows are expected once footers are subtracted; row 5 must be blank while rows
        // 0, 2 and 4 hold text.
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 6);
        assertEquals("Test Patient", content(list, 0));
        assertEquals("女", content(list, 2));
        assertEquals("165cm", content(list, 4));
        assertEquals("", content(list, 5));
        // The archive request body must carry the userId given in the extra.
        assertTrue(gateway.bodies.get("/mtop.fmhealth.doctor.retrieval.getUserArchive/1.0").contains("u1"));

        page.findViewById(R.id.selvodor_patient_archives_diabetes_history).performClick();
        Intent diabetes = shadowOf(page).getNextStartedActivity();
        assertEquals(PatientDiabetesArchivesActivity.class.getName(), diabetes.getComponent().getClassName());
        // The diabetes page gets the same userId that the archive page was opened with.
        assertEquals("u1", diabetes.getStringExtra("userId"));
        PatientDiabetesArchivesActivity cases = screens.open(PatientDiabetesArchivesActivity.class, diabetes);
        ListView caseList = cases.findViewById(R.id.selvodor_patient_archives_list);
        // Eleven rows are expected here, counted with no footer subtracted.
        Screens.waitFor(() -> caseList.getAdapter().getCount() == 11);
        assertEquals("2019-05-01", content(caseList, 1));
        assertEquals("是", content(caseList, 10));
    }

    @Test
    public void refusedLifeHabitIsToldAndPageWithoutPatientAsksNothing() throws Exception {
        PatientLifeHabitActivity habits = screens.open(PatientLifeHabitActivity.class,
                new Intent(app, PatientLifeHabitActivity.class).putExtra("userId", "u1"));
        // The refusal's text, HTTP 404, is what the life habit page shows as its toast.
        Screens.waitFor(() -> "HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(habits.getWindow().getDecorView(), "暂无数据哦"));

        PatientArchivesActivity empty = screens.open(PatientArchivesActivity.class, new Intent(app, PatientArchivesActivity.class));
        assertTrue(shows(empty.getWindow().getDecorView(), "用户不存在"));
        // With no userId the archive request must never be sent, so its path is absent from
        // gateway.bodies. The life habit page opened earlier uses a different path.
        assertFalse(gateway.bodies.containsKey("/mtop.fmhealth.doctor.retrieval.getUserArchive/1.0"));
    }

    /**
     * Builds a fresh view for the given adapter position and reads its content text. Positions
     * count from the adapter's start, so any header row would shift them.
     */
    private static String content(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.selvodor_patient_archives_item_content)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a TextView with exactly this text that is shown,
     * meaning it and all of its ancestors are visible and it is attached. contentEquals compares
     * against any CharSequence, including styled text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No match was found in this view or anywhere below it.
        return false;
    }
}
