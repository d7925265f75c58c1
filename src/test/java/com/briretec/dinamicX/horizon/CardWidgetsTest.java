package com.briretec.dinamicX.horizon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.taobao.android.dinamicx.DXRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

/**
 * Widgets the manager registers (dinamicx/widgets_card.json): the rich text shows its text and link
 * parts (unknown parts are left out), only a link with a jump url is clickable and opens that page
 * with the url's parameters; the gesture widget sends its double-tap event for two quick taps and
 * its tap event for a single tap once the double-tap time has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWidgetsTest {
    @Test
    public void richTextLinkAndGestureTaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        JSONObject data;
        try (InputStream in = getClass().getResourceAsStream("/dinamicx/widgets_data.json")) {
            data = JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
        DXRootView root = TestCards.render(app, "widgets_card", data);
        ViewGroup card = (ViewGroup) root.getChildAt(0);
        TextView text = (TextView) card.getChildAt(0);
        assertEquals("Read the guide or not", text.getText().toString());
        // the touch listener sends a tap on a link part to its span (Robolectric's text layout
        // cannot map a touch to a character, so the span is clicked directly)
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(5, ((Spanned) text.getText()).getSpanStart(links[0]));
        links[0].onClick(text);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", opened.getComponent().getClassName());
        assertEquals("Guide", opened.getStringExtra("title"));

        View pad = card.getChildAt(1);
        touch(pad, 0, MotionEvent.ACTION_DOWN);
        touch(pad, 30, MotionEvent.ACTION_UP);
        touch(pad, 100, MotionEvent.ACTION_DOWN);
        touch(pad, 130, MotionEvent.ACTION_UP);
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        touch(pad, 1000, MotionEvent.ACTION_DOWN);
        touch(pad, 1030, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Opened", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view, long after, int action) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + after, action, 5, 5, 0));
    }
}
