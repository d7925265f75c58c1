package com.briretec.live.consult.activity.livesquare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.google.android.material.tabs.TabLayout;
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
 * The live square (route /live/square): the gateway's categories become tabs and the default
 * category's page lists the gateway's live rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSquareActivityTest {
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
    public void squareShowsCategoryTabAndLiveRooms() throws Exception {
        LiveSquareActivity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        PageFragment page = null;
        for (int i = 0; i < 300 && (page == null || page.liveAdapter.getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : square.getSupportFragmentManager().getFragments()) {
                if (f instanceof PageFragment) {
                    page = (PageFragment) f;
                }
            }
        }
        TabLayout tabs = square.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("All", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text1)).getText().toString());
        assertEquals(2, page.liveAdapter.getItemCount());
    }
}
