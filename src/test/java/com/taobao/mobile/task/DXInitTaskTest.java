package com.taobao.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DX launch task sets up the card engine so that a card's page jumps open their pages: the
 * navigation event (url, "key=value;needLogin=..." params) and the open-url ability (url, data).
 */
@RunWith(RobolectricTestRunner.class)
public class DXInitTaskTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void cardPageJumpsOpenTheirPages() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);

        ViewGroup card = (ViewGroup) TestCards.render(app, "page_jump_card", new JSONObject()).getChildAt(0);

        card.getChildAt(0).performClick();
        // Each click is followed at once by reading the next started intent, so the two intents
        // are checked in the order the clicks made them.
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", shared.getComponent().getClassName());
        assertEquals("From card", shared.getStringExtra("title"));

        card.getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", opened.getComponent().getClassName());
        assertEquals("From ability", opened.getStringExtra("title"));
    }
}
