/*
 * Scrolls the text horizontally with a linear Scroller, coordinated by the scrollPending flag.
 * startMarquee acts only while scrollPending is true, and it clears the flag. stopMarquee sets the
 * flag again once a scroller exists. Each time the scroller finishes with nothing pending,
 * computeScroll sets the offset to minus the view width and restarts the scroll.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ALHMarqueeTextView extends AppCompatTextView {

    Scroller scroller;

    private int scrollOffset = 0;
    private boolean scrollPending = false;
    private boolean scrollReversed = false;

    private int pauseDuration = 2000;
    private int loopCount = 100;
    private int scrollDuration = 300;

    public ALHMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void startMarquee() {
        if (!scrollPending) {
            return;
        }
        setHorizontallyScrolling(true);

        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }

        int textWidth = measureTextWidth();
        int distance = textWidth - scrollOffset;
        // Scales pauseDuration by distance over text width. Text 200 px wide with offset -100
        // gives distance 300 and duration 2000 * 300 / 200 = 3000.
        int duration = Double.valueOf((double) (pauseDuration * distance) / textWidth).intValue();


        Handler handler = new Handler(Looper.getMainLooper());
        // The scroll itself is started 10 ms later on the main looper by MarqueeScrollRunnable,
        // with this distance and duration.
        handler.postDelayed(new MarqueeScrollRunnable(this, distance, duration), 10);

        scrollPending = false;
    }


    public void stopMarquee() {
        if (scroller == null) {
            return;
        }
        scrollPending = true;
        // A zero-length, zero-duration scroll replaces any scroll still running.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    private int measureTextWidth() {
        TextPaint paint = getPaint();
        Rect boundRect = new Rect();

        String string = getText().toString();
        // The width comes from the bounds of the whole text, not from the view width.
        paint.getTextBounds(string, 0, string.length(), boundRect);
        return boundRect.width();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller == null) {
            return;
        }

        if (scroller.isFinished() && !scrollPending) {
            // Once a scroll ends, a loopCount of 101 stops the marquee, and any other value starts
            // a new pass from minus the view width.
            if (loopCount == 101) {
                stopMarquee();
            } else {
                scrollPending = true;
                scrollOffset = getWidth() * -1;
                scrollReversed = false;
                startMarquee();
            }
        }
    }
}
