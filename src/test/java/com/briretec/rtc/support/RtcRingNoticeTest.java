package com.briretec.rtc.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.model.AHPushMessage;
import com.briretec.consult.rtc.RtcNoticeListener;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.push.NoticeDispatcher;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * An incoming voice call arrives as an IM notice of ALIDOC/AHRTC (the listener the consult IM
 * login registers). The engine's native core is not on this host, so the ring is answered with
 * the "preparing" toast over the top screen and no call screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcRingNoticeTest {

    @Test
    public void ringWithoutTheNativeCoreShowsThePreparingToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the stack may still be bound to an earlier test's application in this sandbox
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        RtcNoticeListener listener = new RtcNoticeListener();
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC", "AHRTC", listener);
        AHPushMessage push = new AHPushMessage();
        push.bizDomain = "AHRTC";
        push.messageId = "agoo-r1";
        push.body = "{\"noticeId\":\"r1\",\"domain\":\"ALIDOC\",\"bizDomain\":\"AHRTC\","
                + "\"content\":\"{\\\"action\\\":\\\"ring\\\",\\\"roomId\\\":\\\"room1\\\"}\","
                + "\"extensions\":\"{\\\"sessionId\\\":\\\"s1\\\",\\\"callType\\\":1}\"}";
        NoticeDispatcher.dispatch(push);
        shadowOf(Looper.getMainLooper()).idle();
        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC", "AHRTC", listener);

        assertEquals("语音接听准备中，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
