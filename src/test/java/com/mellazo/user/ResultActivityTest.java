/*
 * Creates ResultActivity with an empty Intent, which holds no sign-in result, and expects the
 * failure toast and the page finishing after create alone, with no start or resume.
 */
package com.mellazo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void handedBackSignInThatFailedClosesTheLoadingPage() {
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, new Intent()).create().get();
        assertEquals("手淘授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
