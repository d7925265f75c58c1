/*
 * Opens the history detail for rxNo rx9 and checks that its edit button starts the revisit
 * prescription editor with the same rxNo and with jumpType 2. No gateway is started, so the test
 * checks only the buttons' text and the intent the edit click starts.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prescription history detail: "edit" opens the revisit prescription edit on the same rxNo.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitPrescribeHistoryDetailActivityTest {

    @Test
    public void editOpensThePrescriptionForEditing() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPrescribeHistoryDetailActivity.class)
                .putExtra("rxNo", "rx9")
                .putExtra("patientId", "p1")
                .putExtra("categoryCode", "revisit_prescribe");
        RevisitPrescribeHistoryDetailActivity activity =
                Robolectric.buildActivity(RevisitPrescribeHistoryDetailActivity.class, intent).setup().get();

        // both buttons show their word
        assertEquals("发送", ((android.widget.TextView) activity.findViewById(R.id.selvodor_dr_consult_prescribe_send)).getText().toString());
        android.widget.TextView edit = activity.findViewById(R.id.selvodor_dr_consult_prescribe_edit);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // The started activity is recorded, not launched, so its component and extras can be read
        // back.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisitPrescribeEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rx9", next.getStringExtra("rxNo"));
        // getIntExtra returns the default 0 when jumpType is missing, so a missing extra fails
        // here as well.
        assertEquals(2, next.getIntExtra("jumpType", 0));
    }
}
