package com.briretec.meeting.meetinglist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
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

/**
 * The meeting list page (route /conference/meetingList) shows the meetings the gateway returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceListActivityTest {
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
    public void listShowsGatewayMeetings() throws Exception {
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class,
                new Intent().putExtra("source", "workbench")).setup().get();
        for (int i = 0; i < 300 && list.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Ward rounds", ((AHConferenceInfo) list.adapter.getItems().get(0)).title);
    }
}
