/*
 * Draws a voice waveform as a row of twelve vertical bars with rounded ends. Each bar's height is
 * a percentage of the view height: the varied sample heights while animating is true, and a flat
 * row at 18 otherwise. onMeasure sets the width so the bars fit exactly, and onDraw places each
 * bar according to gravity.
 */
package com.briretec.consult.view;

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

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VoiceWaveView extends View {

    private Handler handler;

    /**
     * Scratch list, cleared and refilled on every draw from one of the two height lists below.
     */
    private LinkedList currentHeights;
    private LinkedList waveHeights;
    /**
     * Bar heights as percentages of the view height; on a view 200 pixels tall the 68 bar is 136
     * pixels.
     */
    List<Integer> sampleHeights = Arrays.asList(18, 27, 45, 27, 37, 68, 37, 27, 37, 45, 27, 18);
    List<Integer> flatHeights = Arrays.asList(18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18);

    private ValueAnimator animator;

    /**
     * 是否处于动画中
     */
    private volatile boolean animating;


    /**
     * CENTER combines CENTER_HORIZONTAL and CENTER_VERTICAL, so bars are centred both ways.
     */
    private int gravity = Gravity.CENTER;

    private int color;

    /**
     * 间距
     */
    private float barSpacing;

    /**
     * 柱形宽度
     */
    private float barWidth;

    private long duration;

    private Paint paint;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentHeights = new LinkedList<>();
        barSpacing = DensityUtils.dip2px(getContext(), 4.5f);
        barWidth = DensityUtils.dip2px(getContext(), 4f);
        duration = 200;
        color = getContext().getResources().getColor(R.color.ahui_color_white);
        animator = ValueAnimator.ofFloat(0f, 1f);
        handler = new Handler();
        gravity = Gravity.CENTER;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Round caps draw each line past its end points by half the stroke width.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width equals barWidth, so each vertical line is drawn as one bar.
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);

        waveHeights = new LinkedList();
        waveHeights.addAll(sampleHeights);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = waveHeights.size();
        // The width fits the bars exactly, with a gap only between bars. With bars 4 wide and gaps
        // 4.5, twelve bars give 48 + 49.5 = 97.5, cut to 97. The measured height from super is
        // kept.
        int initialWidth = (int) (barWidth * size + barSpacing * (size - 1));
        setMeasuredDimension(initialWidth, getMeasuredHeight());
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        currentHeights.clear();
        if (animating) {
            currentHeights.addAll(waveHeights);
        } else {
            currentHeights.addAll(flatHeights);
        }

        float positionX;
        float positionY;
        int size = currentHeights.size();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        for (int i = 0; i < size; i++) {
            double dpH = ((Number) currentHeights.get(i)).doubleValue();
            // Scales the percentage to pixels; 45 on a 200-pixel view gives a 90-pixel bar.
            double ratio = dpH / 100D;
            double barHeight = ratio * h * 1f;
            // START and END are turned into LEFT and RIGHT using the layout direction. A value
            // with no horizontal gravity takes the default branch and puts every bar at x 0.
            switch (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {

                case Gravity.RIGHT:
                    if ((barSpacing + barWidth) * size < w) {
                        // Right alignment shifts the row by the spare width, measured with a gap
                        // after every bar, including the last. If the row does not fit, it falls
                        // back to the left-aligned position.
                        positionX = ((i * (barSpacing + barWidth)) + (barWidth / 2f)) + (w - (size * (barSpacing + barWidth)));
                    } else {
                        positionX = (i * (barSpacing + barWidth)) + (barWidth / 2f);
                    }
                    break;

                case Gravity.CENTER_HORIZONTAL:
                    if ((barSpacing + barWidth) * size < w) {
                        // With w 200 and a step of 8.5 for twelve bars the row takes 102, so
                        // starting is 49 and bar 0 is centred at 2 + 49 = 51.
                        float starting = (w - ((barSpacing + barWidth) * size)) / 2f;
                        positionX = ((i * (barSpacing + barWidth)) + (barWidth / 2f)) + starting;
                    } else {
                        positionX = (i * (barSpacing + barWidth)) + (barWidth / 2f);
                    }
                    break;

                case Gravity.LEFT:
                    positionX = (i * (barSpacing + barWidth)) + (barWidth / 2f);
                    break;

                default:
                    positionX = 0;
                    break;
            }
            // The vertical bits are read without resolving the layout direction, which only
            // affects horizontal gravity.
            int ex_Y = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (ex_Y == Gravity.TOP) {
                positionY = 0;
                canvas.drawLine(positionX, positionY, positionX, (float) barHeight, paint);
            } else if (ex_Y == Gravity.CENTER_VERTICAL) {
                // Centred bars extend half their height above and below the middle of the view.
                positionY = (float) (h / 2d - barHeight / 2d);
                float stopY = (float) (h / 2d + barHeight / 2d);
                canvas.drawLine(positionX, positionY, positionX, stopY, paint);
            } else if (ex_Y == Gravity.BOTTOM) {
                positionY = (float) (h - barHeight);
                canvas.drawLine(positionX, positionY, positionX, h, paint);
            } else {
                // With no vertical gravity, each line starts and ends at y 0.
                positionY = 0;
                canvas.drawLine(positionX, positionY, positionX, 0, paint);
            }
        }


    }

}
