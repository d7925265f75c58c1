/*
 * A bar-style voice wave drawn as rounded vertical lines, one for each entry in a list of height
 * percentages. onMeasure sets the width to exactly fit the bars and gaps. onDraw draws barHeights
 * while running and the flat idleHeights otherwise, placing each bar according to the gravity
 * setting. start sets the running flag and posts a VoiceWaveScrollRunnable on the handler. stop
 * clears the flag, removes that task, cancels the animator and invalidates, so the flat idle bars
 * are drawn.
 */
package com.briretec.imuikit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class UIKitVoiceWaveView extends View {

    /**
     * Entries are percentages of the view height: 68 gives a bar 68% as tall as the view. Both
     * lists have 12 entries.
     */
    List<Integer> sampleHeights = Arrays.asList(18, 27, 45, 27, 37, 68, 37, 27, 37, 45, 27, 18);
    List<Integer> idleHeights = Arrays.asList(18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18);

    private Paint paint;

    private float barSpacing;        //条间距
    private float barWidth;  //条宽
    /**
     * Filled from sampleHeights. onMeasure sizes the view from its length, and onDraw reads it
     * only while running.
     */
    LinkedList<Integer> barHeights;

    private int barColor;   //条颜色

    private int gravity;

    /**
     * Cleared and refilled on every draw with whichever list applies.
     */
    private LinkedList<Integer> drawHeights = new LinkedList<>();

    long animDuration = 200;
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    /**
     * volatile guarantees that a write on one thread is seen by reads on other threads.
     */
    volatile boolean running;

    /**
     * new Handler() binds to the Looper of the thread that constructs the view, so the scroll task
     * runs on that thread.
     */
    Handler handler = new Handler();
    private Runnable scrollTask;

    public UIKitVoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIKitVoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both sizes are converted from dp to pixels once, at construction.
        barSpacing = DensityUtils.dp2px(getContext(), 4.5f);
        barWidth = DensityUtils.dp2px(getContext(), 4.0f);
        animDuration = 200;
        barColor = getContext().getResources().getColor(R.color.ahui_color_white);
        gravity = Gravity.CENTER;

        paint = new Paint();
        paint.setAntiAlias(true);
        // With stroked lines, a round cap extends each bar by half the stroke width beyond its end
        // points.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);

        barHeights = new LinkedList<>();
        barHeights.addAll(sampleHeights);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int barCount = barHeights.size();
        // Example: 12 bars 4dp wide with 4.5dp gaps give 12*4 + 11*4.5 = 97.5dp of width,
        // converted to pixels and truncated. The height measured by the parent is kept.
        int finalWidth = (int) (barCount * barWidth + (barCount - 1) * barSpacing);
        setMeasuredDimension(finalWidth, getMeasuredHeight());
    }

    public final void start() {
        // The running check stops a second start from posting another task while one is active.
        if (!running) {
            running = true;
            scrollTask = new VoiceWaveScrollRunnable(this);
            handler.post(scrollTask);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHeights.clear();

        if (running) {
            drawHeights.addAll(barHeights);
        } else {
            drawHeights.addAll(idleHeights);
        }

        int heightCount = drawHeights.size();

        int doubleViewWidth = getMeasuredWidth();
        int doubleViewHeihgt = getMeasuredHeight();

        for (int i = 0; i < heightCount; i++) {
            float startX = 0f;
            float stopX = 0f;
            float startY = 0f;
            float stopY = 0f;
            // Example: an entry of 45 in a 100px-high view gives a 45px bar.
            double percent = (double) drawHeights.get(i) / 100d;
            double barHeight = percent * doubleViewHeihgt * 1.0f;
            // Only the horizontal part of gravity picks the x position. The CENTER value set in
            // the constructor resolves to CENTER_HORIZONTAL here.
            int horizontalGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (horizontalGravity) {
                case Gravity.LEFT:
                    // Adding barWidth / 2 puts the stroke centre half a bar in, so the first bar's
                    // left edge sits at x = 0.
                    stopX = startX = i * (barSpacing + barWidth) + barWidth / 2;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    // Spare width is split equally on both sides. With the width from onMeasure
                    // the sum is one gap wider than the view, so the bars start at the left edge.
                    if (heightCount * (barSpacing + barWidth) < doubleViewWidth) {
                        stopX = startX = i * (barSpacing + barWidth) + barWidth / 2 + (doubleViewWidth - heightCount * (barSpacing + barWidth)) / 2;
                    } else {
                        stopX = startX = i * (barSpacing + barWidth) + barWidth / 2;
                    }
                    break;
                case Gravity.RIGHT:
                    if (heightCount * (barSpacing + barWidth) < doubleViewWidth) {
                        stopX = startX = i * (barSpacing + barWidth) + barWidth / 2 + (doubleViewWidth - heightCount * (barSpacing + barWidth));
                    } else {
                        stopX = startX = i * (barSpacing + barWidth) + barWidth / 2;
                    }
                    break;
            }
            // Vertical gravity is read without resolving layout direction, because direction
            // affects only horizontal gravity.
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            switch (verticalGravity) {
                case Gravity.TOP:
                    stopY = (float) barHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    // Example: a 45px bar in a 100px view runs from y = 27.5 to y = 72.5.
                    startY = (float) (doubleViewHeihgt / 2.0 - barHeight / 2.0);
                    stopY = (float) (doubleViewHeihgt / 2.0 + barHeight / 2.0);
                    break;
                case Gravity.BOTTOM:
                    startY = (float) (doubleViewHeihgt - barHeight);
                    stopY = doubleViewHeihgt;
                    break;
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    public final void stop() {
        // The flag is cleared first so that the invalidate below redraws with idleHeights.
        running = false;
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
        animator.cancel();

        invalidate();
    }
}
