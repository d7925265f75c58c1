package com.briretec.lights.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.IntentRouter;
import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.im.model.AHIMUserId;
import com.briretec.lights.adapter.UserListAdapter;
import com.briretec.router.core.service.IRouteService;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * /lights/message opens the group chat for the cid; once the group IM user is logged in and its
 * ticket fetched, the page asks the gateway for the group, and a group the user is in gets its
 * chat view with the user's group nickname and its card events; its "@" member picker lists the members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightsGroupActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void routeOpensGroupChatAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        IRouteService service = (IRouteService) ARouter.getInstance().build("/lights/message").navigation();
        Bundle bundle = new Bundle();
        bundle.putString("cid", "g1");
        assertTrue(service.route(bundle).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightsGroupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("conversationId"));

        loginGroupUser();

        ActivityController<LightsGroupActivity> page = Robolectric.buildActivity(LightsGroupActivity.class, started).setup();
        for (int i = 0; i < 300 && page.get().chatPage == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(page.get().isFinishing());
        assertEquals("Dr. Wang", page.get().conversationInfo.groupNick);
        ViewGroup content = page.get().findViewById(R.id.page_content_layout);
        assertEquals(1, content.getChildCount());

        // a question card's favourite button: the gateway's "ok" marks the question collected
        AlihDinamicXManager.getInstance().handleCustomEvent("kDXQAFavoriteEvent", new Object[]{"m1", "0"}, null);
        for (int i = 0; i < 300 && !"收藏成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        page.pause().stop().destroy();
    }

    /** The "@" member picker lists the group's members and hands the tapped one back. */
    @Test
    public void memberPickerReturnsTheTappedMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        Intent intent = new Intent(app, LightsSelectUserActivity.class).putExtra("conversationId", "g1");
        LightsSelectUserActivity page = Robolectric.buildActivity(LightsSelectUserActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && page.recyclerView.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        UserListAdapter adapter = (UserListAdapter) page.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("重要成员", adapter.getItems().get(0).title);

        page.onItemClick(null, 0, adapter.getItems().get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("u1", shadowOf(page).getResultIntent().getStringExtra("uid"));
        assertEquals("Dr. Li", shadowOf(page).getResultIntent().getStringExtra("nick_name"));
        assertTrue(page.isFinishing());
    }

    /** What the account centre's trust login does once the user's account is bound. */
    private static void loginGroupUser() throws InterruptedException {
        AHIMUserId userId = new AHIMUserId("3001");
        userId.setRole("lights");
        userId.domain = "LIGHTS_NEW";
        LightsUserIMManager.getInstance().login(userId, new HashMap());
        for (int i = 0; i < 300 && !LightsUserIMManager.getInstance().isTicketFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(LightsUserIMManager.getInstance().isTicketFinished());
    }
}
