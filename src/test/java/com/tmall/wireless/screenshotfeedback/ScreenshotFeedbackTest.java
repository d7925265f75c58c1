package com.tmall.wireless.screenshotfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tmall.wireless.screenshotfeedback.dialog.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotFeedbackTest {

    @Test
    public void feedbackPromptOpensDrawingPageOnScreenshot() {
        ScreenshotFeedback.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // the prompt ScreenshotFeedback.show opens on a shake or long press
        FeedbackDialog.create().show(page);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("doFeedbackView").performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), next.getComponent().getClassName());
        // the drawing page's layout and views (the host makes no screenshot bitmap, so it closes after binding them)
        ScreenShotActivity drawing = Robolectric.buildActivity(ScreenShotActivity.class, next).setup().get();
        assertNotNull(drawing.findViewById(ResourceIds.IdRes.screenshot_activity_handwriteview_container));
        assertNotNull(drawing.findViewById(ResourceIds.IdRes.screenshot_activity_bugDetail_edit));
    }
}
