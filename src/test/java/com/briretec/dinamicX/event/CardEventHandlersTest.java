package com.briretec.dinamicX.event;

import static com.briretec.dinamicX.TestCards.render;
import static com.briretec.dinamicX.TestCards.rerender;
import static com.briretec.dinamicX.TestCards.startDx;
import static com.briretec.dinamicX.TestCards.tapForToast;
import static com.briretec.dinamicX.TestCards.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.DXRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Event handlers the manager registers for every card (dinamicx/event_handlers_card.json): the
 * toast event shows its text, long only for "1"; the data event stores a value that the cache
 * function reads once and drops ("removeCache:true"); the view event, sent when the card appears,
 * turns off child clipping of the view and its child containers.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEventHandlersTest {

    @Test
    public void toastDataAndViewEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startDx(app);
        JSONObject data = new JSONObject();
        data.put("name", "Dr. Lin");
        DXRootView root = render(app, "event_handlers_card", data);
        ViewGroup card = (ViewGroup) root.getChildAt(0);

        tapForToast(card, 0, "Saved for later");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        tapForToast(card, 1, "Saved");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        assertEquals("", text(card, 3));
        card.getChildAt(2).performClick();
        assertEquals("Dr. Lin", text(rerender(root), 3));
        card = rerender(root);
        assertEquals("", text(card, 3));

        assertTrue(card.getClipChildren());
        AlihDinamicXManager.getInstance().getCommonDxEngine().b(root);
        assertFalse(card.getClipChildren());
        assertFalse(((ViewGroup) card.getChildAt(4)).getClipChildren());
    }
}
