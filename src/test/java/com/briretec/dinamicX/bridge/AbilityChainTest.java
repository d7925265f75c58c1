package com.briretec.dinamicX.bridge;

import static com.briretec.dinamicX.TestCards.render;
import static com.briretec.dinamicX.TestCards.rerender;
import static com.briretec.dinamicX.TestCards.startDx;
import static com.briretec.dinamicX.TestCards.tapForToast;
import static com.briretec.dinamicX.TestCards.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.loading.LoadingDialog;
import com.briretec.dinamicX.notification.NotificationListener;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The abilities the DX launch task gives every card engine, run from a card's tap chain
 * (dinamicx/ability_card.json): the gateway request's answer picks onSuccess or onError, the case
 * switch picks the branch named for the value (else "default"), the delay fires onExpired after its
 * time; request data values go out as text; stored cache entries and preferences are read back by the card's functions; a notification
 * reaches its listener with the tapped view; the loading ability shows and closes the loading
 * dialog; the close ability finishes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbilityChainTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<Activity> page;

    @After
    public void tearDown() {
        gateway.stop();
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void cardAbilitiesRequestBranchWaitStoreNotifyAndClose() throws Exception {
        gateway.start();
        startDx(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup();
        DXRootView root = render(page.get(), "ability_card", new JSONObject());
        ViewGroup card = (ViewGroup) root.getChildAt(0);

        tapForToast(card, 0, "Loaded");
        String sent = gateway.bodies.get("/mtop.briretec.mobile.app.card.getCommonData/1.0");
        assertTrue(sent, sent.contains("\"sceneType\":\"ability_test\"") && sent.contains("\"pageSize\":\"5\""));
        tapForToast(card, 1, "Failed");
        tapForToast(card, 2, "Case two");
        tapForToast(card, 3, "No case");

        int toasts = ShadowToast.shownToastCount();
        card.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(toasts, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Time is up", ShadowToast.getTextOfLatestToast());

        card.getChildAt(5).performClick();
        card.getChildAt(7).performClick();
        card = rerender(root);
        assertEquals("Cached", text(card, 12));
        assertEquals("Saved", text(card, 13));
        card.getChildAt(6).performClick();
        assertEquals("", text(rerender(root), 12));
        card = (ViewGroup) root.getChildAt(0);

        Object[] heard = new Object[2];
        NotificationListener listener = (context, content) -> {
            heard[0] = context.getView();
            heard[1] = content;
        };
        AlihDinamicXManager.getInstance().addNotificationListenerV2("ability.refresh", listener);
        try {
            card.getChildAt(8).performClick();
        } finally {
            AlihDinamicXManager.getInstance().removeNotificationListenerV2("ability.refresh", listener);
        }
        assertSame(card.getChildAt(8), heard[0]);
        assertEquals("7", ((JSONObject) heard[1]).getString("id"));

        card.getChildAt(9).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        card.getChildAt(10).performClick();
        assertFalse(loading.isShowing());

        card.getChildAt(11).performClick();
        assertTrue(page.get().isFinishing());
    }
}
