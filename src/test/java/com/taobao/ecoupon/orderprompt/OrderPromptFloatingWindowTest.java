package com.taobao.ecoupon.orderprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.manager.R;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.activity.SettingActivity;
import com.taobao.ecoupon.view.OrderPromptFloatingView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.RotateFetchBusiness;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The portal starts the order prompt: with the consult config (here the app's local IM config, no
 * config service answers) it floats the number of waiting consultations over the other pages, wide
 * enough for a finger, and a tap on it opens the waiting list of the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPromptFloatingWindowTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Application app;
    private ActivityController<PortalActivity> portal;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the stack may still hold an activity of an earlier test in this sandbox
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        gateway.start();
    }

    @After
    public void tearDown() {
        if (portal != null) {
            portal.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void waitingConsultationsFloatOverOtherPagesAndOpenTheWaitingList() throws Exception {
        portal = Robolectric.buildActivity(PortalActivity.class).setup();
        OrderPromptFloatingWindowManager manager = OrderPromptFloatingWindowManager.getInstance();
        for (long end = System.currentTimeMillis() + 20_000; !manager.floatingEnabled && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manager.floatingEnabled);
        RedDotNumOutData dots = new RedDotNumOutData();
        dots.waitAdviceCount = 2;
        ContactsListController.getInstance().onSuccess(null, null, RotateFetchBusiness.TYPE_GET_RED_DOT_NUM, dots);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup content = settings.findViewById(android.R.id.content);
        View prompt = content.getChildAt(content.getChildCount() - 1);
        assertTrue(prompt instanceof OrderPromptFloatingView);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("2", ((TextView) prompt.findViewById(R.id.order_count_text)).getText().toString());
        // it is wide enough for a finger (its folded width)
        assertTrue(prompt.getWidth() >= com.briretec.client.uitils.DensityUtil.dipToPx(app, 40));
        shadowOf(app).clearNextStartedActivities();

        long now = SystemClock.uptimeMillis();
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent waiting = shadowOf(app).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("wait", waiting.getStringExtra("type"));
    }
}
