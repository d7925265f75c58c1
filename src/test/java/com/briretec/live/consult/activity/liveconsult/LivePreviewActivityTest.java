package com.briretec.live.consult.activity.liveconsult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Live preview (route /live_consult_route/preview): a live not yet started lists the doctor card,
 * the live info, the footer and then the questions asked so far (gateway live.detail/1.0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePreviewActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void publishedLiveListsDoctorInfoAndQuestions() throws Exception {
        Intent intent = new Intent().putExtra(LivePreviewActivity.INTENT_LIVE_ID, "live-3");
        LivePreviewActivity page = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && page.liveDetail == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<QuestionItem> rows = page.getNoticeAdapter().getItems();
        assertEquals(4, rows.size());
        assertEquals(2004, rows.get(0).viewType);
        assertEquals("Dr. Lin", rows.get(0).doctorInfo.doctorName);
        assertEquals("Sleep and the heart", rows.get(1).liveInfo.content);
        assertEquals(2003, rows.get(2).viewType);
        assertEquals("q-1", rows.get(3).question.id);
    }
}
