package com.tmall.wireless.screenshotfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.tmall.wireless.screenshotfeedback.dialog.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotFeedbackTest {

    @Test
    public void feedbackPromptOpensDrawingPageWhoseBugIsFiledWithTheScreenshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            ScreenshotFeedback.init(app);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();

            // the prompt ScreenshotFeedback.show opens on a shake or long press
            FeedbackDialog.create().show(page);
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("doFeedbackView").performClick();

            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(ScreenShotActivity.class.getName(), next.getComponent().getClassName());
            ScreenShotActivity drawing = Robolectric.buildActivity(ScreenShotActivity.class, next).setup().get();
            assertFalse("no screenshot to draw on", drawing.isFinishing());

            // send opens the form; with the employee id and a note, send again files the bug
            View send = drawing.findViewById(ResourceIds.IdRes.screenshot_activity_title_sendiconview);
            send.performClick();
            // a tap on the dimmed backdrop below the form closes it; send opens it again
            shadowOf(Looper.getMainLooper()).idle();
            View form = drawing.findViewById(ResourceIds.IdRes.screenshot_activity_commit_dialog_container);
            int[] bar = new int[2];
            drawing.findViewById(ResourceIds.IdRes.screenshot_activity_bottom_container).getLocationInWindow(bar);
            View window = drawing.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, bar[1] - 10, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, window.getWidth() / 2f, bar[1] - 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(form.isShown());
            send.performClick();
            ((EditText) drawing.findViewById(ResourceIds.IdRes.screenshot_activity_employeeId_edit)).setText("1234");
            ((EditText) drawing.findViewById(ResourceIds.IdRes.screenshot_activity_bugDetail_edit)).setText("button overlaps");
            send.performClick();

            String filed = app.getString(ResourceIds.StringRes.feedback_success_toast_simple);
            for (long end = System.currentTimeMillis() + 20_000; !filed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(filed, ShadowToast.getTextOfLatestToast());
        } finally {
            gateway.stop();
        }
    }
}
