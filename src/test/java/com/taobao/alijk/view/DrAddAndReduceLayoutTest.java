/*
 * Exercises the amount stepper on its own, without an activity. A max of 3 is set, and then typed
 * values, clicks and toasts are checked in turn.
 */
package com.taobao.alijk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.briretec.client.app.AppContext;
import com.taobao.alijk.dr.consult.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Edit drugs: the amount stepper keeps the amount within 1..max, says why when it corrects a value,
 * and the add/reduce buttons step the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class DrAddAndReduceLayoutTest {

    @Test
    public void amountStaysWithinOneAndMax() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        DrAddAndReduceLayout layout = new DrAddAndReduceLayout(app);
        View add = layout.findViewById(R.id.add_and_reduce_add_button);
        layout.setMax(3);

        // Traced with a max of 3: "5" is clamped to 3 with a toast naming the max, and at the max
        // the add button is disabled.
        layout.setNumber("5");
        // The correction and its toast are seen only after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, layout.getNumber());
        assertEquals("该患者当前可开方最大数量为3", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isEnabled());

        // Reducing from 3 gives 2 and enables add again. Add then brings the amount back to 3.
        layout.findViewById(R.id.add_and_reduce_reduce_button).performClick();
        assertEquals(2, layout.getNumber());
        assertTrue(add.isEnabled());
        add.performClick();
        assertEquals(3, layout.getNumber());

        // Below the range, "0" becomes 1, with a different toast for the lower bound.
        layout.setNumber("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getNumber());
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
    }
}
