package com.briretec.dinamicX.horizon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.view.DXAHNativeCountDownDayTimerView;
import com.taobao.android.dinamicx.DXRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

/**
 * Widgets the manager registers (dinamicx/widgets_card.json): the rich text shows its text and link
 * parts (unknown parts are left out), only a link with a jump url is clickable and opens that page
 * with the url's parameters; the gesture widget sends its double-tap event for two quick taps and
 * its tap event for a single tap once the double-tap time has passed. The font, tag and refresh
 * header widgets, the day countdown, the flow layout and the horizontal "more" list as cards use them.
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

    /**
     * The font widget shows its text in the named font; the tag widget shows its text, then the tag
     * image (scaled to the tag height) before it once loaded; the refresh header widget shows its image.
     */
    @Test
    public void fontTagAndHeaderWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        File tag = File.createTempFile("tag", ".png");
        tag.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", tag);
        JSONObject data = new JSONObject();
        data.put("tag", tag.toURI().toString());
        ViewGroup card = (ViewGroup) TestCards.render(app, "text_widgets_card", data).getChildAt(0);

        TextView price = (TextView) card.getChildAt(0);
        assertEquals("12.5", price.getText().toString());
        assertEquals(Typeface.MONOSPACE, price.getTypeface());

        TextView tagged = (TextView) card.getChildAt(1);
        assertEquals("Doctor", tagged.getText().toString());
        for (long end = System.currentTimeMillis() + 20_000; !(tagged.getText() instanceof Spanned) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" Doctor", tagged.getText().toString());
        ImageSpan[] image = ((Spanned) tagged.getText()).getSpans(0, 1, ImageSpan.class);
        assertEquals(1, image.length);
        assertEquals(20, image[0].getDrawable().getBounds().width());
        assertEquals(10, image[0].getDrawable().getBounds().height());

        ImageView header = (ImageView) card.getChildAt(2);
        assertEquals(com.briretec.manager.R.drawable.jk_pull_refresh_background,
                shadowOf(header.getDrawable()).getCreatedFromResId());
    }

    /**
     * The day countdown splits the time left into days and hours (25 h 1 min 1 s: 1 day, 01:01:01);
     * when a countdown runs out, the card's end event is sent.
     */
    @Test
    public void dayCountdownShowsDaysAndSendsItsEndEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        ViewGroup card = (ViewGroup) TestCards.render(app, "countdown_day_card", new JSONObject()).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        DXAHNativeCountDownDayTimerView days = (DXAHNativeCountDownDayTimerView) card.getChildAt(0);
        assertEquals("1", days.getTvDays().getText().toString());
        assertEquals(View.VISIBLE, days.getTvDays().getVisibility());
        assertEquals("01:01:01", days.getTvHours().getText() + ":" + days.getTvMinutes().getText()
                + ":" + days.getTvSeconds().getText());

        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Time up", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((DXAHNativeCountDownDayTimerView) card.getChildAt(1)).getTvSeconds().getVisibility());
    }

    /**
     * The flow layout (100 px wide, spacing 10 x 5, at most 2 rows) puts two 40 px cells a row,
     * aligns the cells of a row at its bottom and leaves out the cell of a third row.
     */
    @Test
    public void flowLayoutWrapsRowsUpToItsMaxLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        DXRootView root = TestCards.render(app, "flow_layout_card", new JSONObject());
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        ViewGroup flow = (ViewGroup) root.getChildAt(0);
        assertEquals(55, flow.getHeight());
        int[][] expected = {{0, 10}, {50, 0}, {0, 35}, {50, 35}};
        for (int i = 0; i < expected.length; i++) {
            View cell = flow.getChildAt(i);
            assertEquals("cell " + i, expected[i][0] + "," + expected[i][1], cell.getLeft() + "," + cell.getTop());
            assertEquals(40, cell.getWidth());
        }
        assertEquals(0, flow.getChildAt(4).getWidth());
    }

    /**
     * The horizontal "more" list keeps its scroll offset (dp) under its event name and parameter;
     * pulled past its right end by more than its header, it sends its "more" event.
     */
    @Test
    public void horizonMoreKeepsOffsetAndSendsMoreEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        DXRootView root = TestCards.render(app, "horizon_more_card", new JSONObject());
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 300, 50);
            ViewGroup more = (ViewGroup) root.getChildAt(0);
            RecyclerView list = (RecyclerView) more.getChildAt(1); // after its "more" header
            assertEquals(0, DataCache.get("feed", "hscroll"));
            list.scrollBy(100, 0);
            assertEquals(100, DataCache.get("feed", "hscroll"));

            list.scrollBy(1000, 0);
            int toasts = ShadowToast.shownToastCount();
            long start = SystemClock.uptimeMillis();
            more.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 250, 25, 0));
            more.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 230, 25, 0));
            more.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 110, 25, 0));
            more.dispatchTouchEvent(MotionEvent.obtain(start, start + 30, MotionEvent.ACTION_UP, 110, 25, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("More", ShadowToast.getTextOfLatestToast());
        } finally {
            DataCache.clear("feed");
        }
    }

    private static void touch(View view, long after, int action) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + after, action, 5, 5, 0));
    }
}
