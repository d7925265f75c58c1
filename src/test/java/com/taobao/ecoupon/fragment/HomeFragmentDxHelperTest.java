package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.selvodor.dr.portal.PortalResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab's card events (registered by the helper, sent by the card's custom event): the "+"
 * opens the menu, whose invite item leaves room for the scan item and closes it (the QR code page it then opens is
 * not among the compiled routes); the notice event goes to the tab's click listener; once
 * unregistered, the card's events do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentDxHelperTest {
    private ActivityController<Activity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void plusOpensMenuAndNoticeGoesToListener() throws Exception {
        TestCards.startDx(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup();
        DXRootView root = TestCards.render(page.get(), "home_plus_card", new JSONObject());
        page.get().setContentView(root);
        ViewGroup card = (ViewGroup) root.getChildAt(0);
        HomeFragmentDxHelper helper = new HomeFragmentDxHelper();
        View[] clicked = new View[1];
        helper.setClickListener(view -> clicked[0] = view);
        helper.registerDxEvents();

        card.getChildAt(0).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(menu.getContentView().findViewById(PortalResources.Id.selvodor_portal_popup_scan_item).getHeight() > 0);
        menu.getContentView().findViewById(PortalResources.Id.selvodor_portal_popup_invite_item).performClick();
        assertFalse(menu.isShowing());
        card.getChildAt(1).performClick();
        assertSame(card.getChildAt(1), clicked[0]);

        helper.unregisterDxEvents();
        clicked[0] = null;
        card.getChildAt(0).performClick();
        card.getChildAt(1).performClick();
        assertSame(menu, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(null, clicked[0]);
    }
}
