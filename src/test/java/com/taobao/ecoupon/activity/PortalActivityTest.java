package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.manager.R;
import com.taobao.ecoupon.fragment.HomeNewFragment;
import com.taobao.ecoupon.fragment.ProfileDXContainerFragment;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portal is a frame of four tabs (work bench, community, patients, mine); the work-mode home
 * opens first, the home badge counts the unread consultations.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void fourTabsWithTheWorkModeHomeAndItsBadge() {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = portal.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"工作台", "社区服务", "患者", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeNewFragment);

        RedDotNumOutData unread = new RedDotNumOutData();
        unread.advicingCount = 100;
        unread.waitAdviceCount = 20;
        portal.onRedDotNumChangeListener(unread);
        TextView badge = tabs.getChildTabViewAt(0).findViewById(R.id.tab_new_msg_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());

        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("profile");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("profile") instanceof ProfileDXContainerFragment);
    }
}
