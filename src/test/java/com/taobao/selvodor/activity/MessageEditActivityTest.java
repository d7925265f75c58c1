package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.alijk.launch.task.ScreenConfigLaunchTask;
import com.taobao.alijk.launch.task.ScreenConfigLaunchTaskTest;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MessageTemplateChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Quick-reply edit: a new message is saved through the gateway and announced with its new id; the
 * back key on an edited message asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageEditActivityTest {

    public static class Recorder {
        final List<MessageTemplateChangeEvent> events = new ArrayList<>();

        public void onEvent(MessageTemplateChangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void newMessageIsSavedAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        // the launch measures the screen; the page's action bar is as wide as it
        new ScreenConfigLaunchTask().configScreenMetrics(app);
        try {
            MessageEditActivity activity = Robolectric.buildActivity(MessageEditActivity.class).setup().get();
            EditText input = activity.findViewById(ConsultResources.Id.selvodor_dr_consult_enter_message);
            input.setText("请按时服药");
            View save = activity.findViewById(ConsultResources.Id.actionbar_save);
            // the save button shows in the bar
            assertTrue(save.getWidth() > 0);
            save.performClick();
            for (long end = System.currentTimeMillis() + 20_000; recorder.events.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            MessageTemplateChangeEvent event = recorder.events.get(0);
            assertEquals(MessageTemplateChangeEvent.ADD_MESSAGE_TEMPLATE_SUCCESS, event.type);
            assertEquals("77", event.messageItem.messageId);
            assertEquals("请按时服药", event.messageItem.message);
            String request = gateway.bodies.get("/mtop.briretec.service.item.message.add/2.0");
            assertTrue(request, request.contains("请按时服药"));
            assertTrue(activity.isFinishing());
        } finally {
            ScreenConfigLaunchTaskTest.resetScreenMetrics();
            gateway.stop();
            EventBus.getDefault().unregister(recorder);
        }
    }

    @Test
    public void backKeyOnAnEditedMessageAsksBeforeLeaving() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        MessageEditActivity activity = Robolectric.buildActivity(MessageEditActivity.class).setup().get();
        ((EditText) activity.findViewById(ConsultResources.Id.selvodor_dr_consult_enter_message)).setText("请按时服药");

        long now = SystemClock.uptimeMillis() + 1000;
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
