/*
 * Draws a recording progress bar. setPrecent clamps a fraction to 0..1 and converts it to pixels
 * against the measured width. onDraw then paints the track, the filled part, a thumb at its end
 * and tick lines at saved marks. addMark stores the current fraction as a segment boundary, and
 * removeLastMark drops one and rolls progress back to the mark before it, so the marks behave like
 * a stack of recorded segments. With setShowMarks on, the latest segment is painted over in white.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.GradientUtils;

import java.util.ArrayList;
import java.util.List;

public class ALHRecordProcessBar extends View {

    private Paint thumbPaint;

    private Paint progressPaint;

    private Paint tickPaint;

    private Paint backgroundPaint;

    private boolean showMarkRange;

    private Paint markPaint;

    private Paint edgePaint;

    private float percent;

    /**
     * Pixel end of the filled part: 0.25 on a 600 px bar gives 150. It is recomputed in onMeasure
     * because the width is 0 until the view is measured.
     */
    private int progressPx;

    /**
     * Fractions in the order they were added; an equal value is stored only once.
     */
    private List<Float> marks = new ArrayList<>();

    private LinearGradient gradient;

    public ALHRecordProcessBar(Context context) {
        super(context);
        initPaints();
    }

    private Float minPercent;

    public void setMinPrecent(float percent) {
        this.minPercent = percent;
        invalidate();
    }

    public void setPrecent(float percent) {
        // Out-of-range values are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.percent = Math.min(Math.max(0, percent), 1);
        progressPx = percentToX(this.percent);
        invalidate();
    }

    public float getPresent() {
        return percent;
    }

    public void addMark() {
        if (!marks.contains(percent)) {
            marks.add(percent);
        }
    }

    /**
     * With marks [0.2, 0.5], the 0.5 mark is removed and progress returns to 0.2. With one mark or
     * none, the list is cleared and progress goes to 0.
     */
    public void removeLastMark() {
        if (marks.isEmpty() || marks.size() <= 1) {
            marks.clear();
            setPrecent(0);
        } else {
            float lastMarkPercent = marks.get(marks.size() - 2);
            marks.remove(marks.size() - 1);
            setPrecent(lastMarkPercent);
        }
        postInvalidate();
    }

    public void setShowMarks(boolean showMarkRange) {
        this.showMarkRange = showMarkRange;
        invalidate();
    }

    private int percentToX(float percent) {
        return (int) (percent * getMeasuredWidth());
    }

    private void initPaints() {
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        // 255 * 0.1 truncates to an alpha of 25, giving a faint track; the tick paint below gets
        // 63 the same way.
        backgroundPaint.setAlpha((int)(255 * 0.1));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DrawableUtils2.dipToPxInt(1));
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setAlpha((int)(255 * 0.25));

        edgePaint = new Paint();
        edgePaint.setStrokeWidth(DrawableUtils2.dipToPxInt(1.5f));
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.FILL);

        edgePaint.setShader(GradientUtils.createPrimaryGradient(0, DrawableUtils2.dipToPxInt(1.5f)));

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        progressPx = percentToX(percent);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF backgroundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(backgroundRect, DrawableUtils2.dipToPx(2.5f), DrawableUtils2.dipToPx(2.5f), this.backgroundPaint);

        RectF backgroundRect1 = new RectF(0, 0, 0, getMeasuredHeight());
        canvas.drawRoundRect(backgroundRect1, DrawableUtils2.dipToPx(2.5f), DrawableUtils2.dipToPx(2.5f), this.backgroundPaint);

        // The 2dp white thumb begins at the progress end, so it is drawn only once there is
        // progress.
        if (progressPx > 0) {
            RectF thumb = new RectF(progressPx, 0, progressPx + DrawableUtils2.dipToPxInt(2), getMeasuredHeight());
            canvas.drawRect(thumb, this.thumbPaint);
        }

        RectF progressRect = new RectF(0, 0, progressPx, getMeasuredHeight());
        canvas.drawRoundRect(progressRect, DrawableUtils2.dipToPx(2.5f), DrawableUtils2.dipToPx(2.5f), this.progressPaint);
        // The rounded rect rounds both ends, so these 2.5dp squares refill the top-right and
        // bottom-right corners and the filled part ends square.
        canvas.drawRect(progressRect.right - DrawableUtils2.dipToPx(2.5f), 0, progressRect.right, DrawableUtils2.dipToPx(2.5f), this.progressPaint);
        canvas.drawRect(progressRect.right - DrawableUtils2.dipToPx(2.5f), progressRect.bottom - DrawableUtils2.dipToPx(2.5f),
                progressRect.right, progressRect.bottom, this.progressPaint);
        // The gradient spans the measured width, so it is created here, where that width is known;
        // it applies to whatever this paint draws afterwards.
        if (this.gradient == null) {
            progressPaint.setShader(GradientUtils.createPrimaryGradient(getMeasuredWidth(), 0));
        }

        if (showMarkRange) {
            // With one mark the highlight runs from 0 to that mark; with more it covers only the
            // span between the last two marks, which is the latest segment.
            if (marks.size() == 1) {
                float tickRit = marks.get(0);
                float tickRightPx = percentToX(tickRit);
                RectF marksRect = new RectF(0, 0, tickRightPx, getMeasuredHeight());
                canvas.drawRoundRect(marksRect, DrawableUtils2.dipToPx(2.5f), DrawableUtils2.dipToPx(2.5f), this.markPaint);
                canvas.drawRect(marksRect.right - DrawableUtils2.dipToPx(2.5f), 0, marksRect.right, DrawableUtils2.dipToPx(2.5f), this.progressPaint);
                canvas.drawRect(marksRect.right - DrawableUtils2.dipToPx(2.5f), marksRect.bottom - DrawableUtils2.dipToPx(2.5f),
                        marksRect.right, marksRect.bottom, this.progressPaint);
            } else if (marks.size() > 1) {
                float tickRitStart = marks.get(marks.size() - 2);
                float tickRightStartPx = percentToX(tickRitStart);
                float tickRitEnd = marks.get(marks.size() - 1);
                float tickRightEndPx = percentToX(tickRitEnd);
                RectF marksRect = new RectF(tickRightStartPx, 0, tickRightEndPx, getMeasuredHeight());
                canvas.drawRect(marksRect, this.markPaint);
            }
        }

        // Ticks are drawn last so they stay visible over the progress and the highlight.
        for (int i = 0; i < marks.size(); i++) {
            float tickRit = marks.get(i);
            // A mark at 1 or above would fall on the right edge, so no tick is drawn for it.
            if (tickRit >= 1) {
                continue;
            }
            float tickRightPx = percentToX(tickRit);
            canvas.drawLine(tickRightPx, 0, tickRightPx, getMeasuredHeight(), this.tickPaint);
        }
    }
}
