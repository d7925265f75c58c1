/*
 * Renders a card inside a real Activity, taps three of its children, then checks every effect the
 * chain produces: a legacy notification listener receives content, the latest dialog opens and
 * closes, the re-rendered card shows stored values, the page finishes, and an activity is started.
 * The page is created in the test and destroyed in tearDown. Rendering uses its context, so the
 * loading and pop steps act on that page.
 */
package com.briretec.dinamicX.eventChain;

import static com.briretec.dinamicX.TestCards.render;
import static com.briretec.dinamicX.TestCards.rerender;
import static com.briretec.dinamicX.TestCards.startDx;
import static com.briretec.dinamicX.TestCards.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.loading.LoadingDialog;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.taobao.android.dinamicx.DXRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Map;

/**
 * The event chain's steps other than request and toast, run from taps on a card
 * (dinamicx/chain_steps_card.json, steps in chain_steps_data.json): cache, kv_storage,
 * notification and loading run one after another through "next"; the card's functions read back
 * what was stored; loading close then pop closes the dialog and the page; router opens its page with
 * the step's data.
 */
@RunWith(RobolectricTestRunner.class)
public class EventChainStepsTest {
    private ActivityController<Activity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void stepsStoreNotifyLoadCloseAndOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startDx(app);
        page = Robolectric.buildActivity(Activity.class).setup();
        JSONObject data = new JSONObject();
        // Each top-level entry of the resource file goes into the card data under the same key,
        // stored as its JSON text rather than as an object.
        try (InputStream in = getClass().getResourceAsStream("/dinamicx/chain_steps_data.json")) {
            for (Map.Entry<String, Object> step : JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8")).entrySet()) {
                data.put(step.getKey(), ((JSONObject) step.getValue()).toJSONString());
            }
        }
        DXRootView root = render(page.get(), "chain_steps_card", data);

        JSONObject[] heard = new JSONObject[1];
        // A one-element array lets the lambda record the content it receives.
        LegacyNotificationListener listener = content -> heard[0] = content;
        AlihDinamicXManager.getInstance().addNotifacationListener("chain.refresh", listener);
        // Removal in finally keeps the listener from staying registered if the click throws.
        try {
            ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        } finally {
            AlihDinamicXManager.getInstance().removeNotificationListener("chain.refresh", listener);
        }
        // The first tap runs its whole chain through "next" before performClick returns. No looper
        // idle comes before these checks.
        assertEquals("8", heard[0].getString("id"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // Stored cache and storage values are read by the card's functions only when the card
        // renders, so the card is rendered again before they are checked.
        ViewGroup card = rerender(root);
        assertEquals("Cached", text(card, 3));
        assertEquals("Kept", text(card, 4));

        card.getChildAt(1).performClick();
        assertFalse(loading.isShowing());
        assertTrue(page.get().isFinishing());

        // The router step's intent is only recorded by Robolectric; the next started activity
        // gives its target and the title from the step's data.
        card.getChildAt(2).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", opened.getComponent().getClassName());
        assertEquals("From chain", opened.getStringExtra("title"));
    }
}
