package com.taobao.selvodor.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.NurseWebActivity;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.RecordFloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording window: while a service recording runs, the page in front shows the floating
 * recording badge; a tap on it tells the nurse the recording stops with the service; it hides
 * again when the recording ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordWindowManagerTest {

    /**
     * The home's first location request has a blanked (empty) permission list, which the permission
     * helper refuses (README "Known limits"); the page's other jobs are tested behind it, as after
     * that first request.
     */
    @org.junit.Before
    public void pastTheBlankedLocationRequest() {
        com.taobao.alijk.nurse.NursePermissionManager.getInstance().permissionDialogShown = true;
    }

    @Test
    public void badgeShowsWhileRecording() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup().get();

        assertTrue(NurseAudioRecordManager.getInstance().recordAudioByOrderId("o9", "test"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        RecordFloatingView badge = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RecordFloatingView) {
                badge = (RecordFloatingView) content.getChildAt(i);
            }
        }
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        long now = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录音中，完成服务将自动停止录音", ShadowToast.getTextOfLatestToast());

        NurseAudioRecordManager.getInstance().stopRecord("test", null);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
