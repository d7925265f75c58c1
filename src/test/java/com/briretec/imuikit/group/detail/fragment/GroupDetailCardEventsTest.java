package com.briretec.imuikit.group.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.detail.activity.GroupDetailActivity;
import com.briretec.imuikit.view.BottomConfirmDialog;
import com.briretec.manager.R;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.expression.b.j;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The group detail page's card events, sent by a card's custom event to the handlers the page
 * registers while resumed: the title shows the not-supported toast, the mute switch sends the mute
 * request, clearing and leaving ask first and then act (leaving fails here: the gateway has no
 * answer for it). The member list's page is not among the compiled routes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailCardEventsTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<GroupDetailActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void cardEventsReachThePage() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        AHIMUserId user = new AHIMUserId("ALIDOC", "20002", "patient");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, GroupDetailActivity.class);
        intent.putExtra("domain", "ALIDOC");
        intent.putExtra("conversationId", "400001");
        intent.putExtra("userId", "20002");
        intent.putExtra("userRole", "patient");
        page = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        DXRootView root = TestCards.render(page.get(), "group_detail_card", new JSONObject());
        ViewGroup card = (ViewGroup) root.getChildAt(0);

        TestCards.tapForToast(card, 0, "暂不支持此功能~");

        // the switch sends its new state
        String mute = "/mtop.briretec.common.im.conversation.updateMuteState/1.0";
        ((DXWidgetNode) card.getChildAt(1).getTag(DXWidgetNode.A)).c(new j(DXWidgetNode.EVENT_TAP, true));
        waitFor(() -> gateway.bodies.containsKey(mute));
        assertTrue(gateway.bodies.get(mute).contains("\"isMute\":\"1\""));
        assertTrue(gateway.bodies.get(mute).contains("\"cid\":\"400001\""));

        card.getChildAt(2).performClick();
        confirm("确定清空聊天记录？");
        waitFor(() -> "清空聊天记录成功".equals(ShadowToast.getTextOfLatestToast()));

        card.getChildAt(3).performClick();
        confirm("退出群聊后将不再收到此群聊天信息，并且不会通知群成员");
        waitFor(() -> "退群失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.bodies.get("/mtop.briretec.common.im.member.leaveConversationUser/1.0").contains("\"cid\":\"400001\""));
    }

    private void confirm(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        BottomConfirmDialog dialog = (BottomConfirmDialog) page.get().getSupportFragmentManager()
                .findFragmentByTag("BottomConfirmDialog");
        assertEquals(message, ((android.widget.TextView) dialog.getDialog().findViewById(R.id.tv_notice)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
