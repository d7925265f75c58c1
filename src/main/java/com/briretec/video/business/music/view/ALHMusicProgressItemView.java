/*
 * Draws one cell of a music trim strip as a single vertical bar centred in the view. A faint black
 * track is drawn first, with a height of `fraction` of the view height. A green bar is then drawn
 * over it when the cell's `progress` index lies between `minValue` and `maxValue` and the cell is
 * not highlighted. `updateProgress` stores the index, the fraction and the flag, and it redraws
 * only when one of them changed. `dispatchAction` sets the bounds. The paints are built during the
 * first draw because their stroke width depends on the measured width. At the cell whose index
 * equals `maxValue`, the green bar is drawn in an offscreen layer, and the part right of
 * `maxPadding` is erased so the bar stops at the border.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHMusicProgressItemView extends View implements ActionReceiver {
    /**
     * Index of this cell in its list, compared against `minValue` and `maxValue` in `onDraw`.
     */
    private int progress;
    /**
     * Bar height as a fraction of the measured height, so 0.5 gives a bar half the view tall.
     */
    private float fraction;
    /**
     * When true, `onDraw` stops after the track and no green bar is drawn.
     */
    private boolean highlighted;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint clearPaint;
    private PorterDuffXfermode clearXfermode;
    private int minValue;
    private int minPadding;
    private int maxValue;
    private int maxPadding;

    public ALHMusicProgressItemView(Context context) {
        super(context);
    }

    /**
     * All three values are compared before being stored, so rebinding the same values causes no
     * redraw; `postInvalidate` lets this be called from any thread.
     */
    public void updateProgress(int progress, float f, boolean highlighted) {
        boolean changed = false;
        if (this.progress != progress || this.highlighted != highlighted || this.fraction != f) {
            changed = true;
        }
        this.progress = progress;
        this.highlighted = highlighted;
        this.fraction = f;
        if (changed) {
            postInvalidate();
        }
    }

    /**
     * Each paint is created only while it is still null, so its stroke width is fixed from the
     * measured width at the first draw.
     */
    private void initPaints() {
        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setColor(Color.BLACK);
            trackPaint.setAlpha(25);
            trackPaint.setAntiAlias(true);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            trackPaint.setStrokeWidth(getProgressWidth());
        }
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
            progressPaint.setAntiAlias(true);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeWidth(getProgressWidth());
        }
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
        }
        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * The bar stroke is half the cell width, for example 10 px in a 20 px cell; round caps add
     * half a stroke beyond each line end.
     */
    private int getProgressWidth() {
        return getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        float translateX = getMeasuredWidth() / 2;
        // This offset centres the bar vertically: with height 100 and fraction 0.4, it is (100 -
        // 40) / 2 = 30, so the line runs from y 30 to y 70.
        float translateY = (getMeasuredHeight() - getMeasuredHeight() * fraction) / 2;
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.drawLine(0, 0, 0, getMeasuredHeight() * fraction, trackPaint);
        canvas.restore();
        // Cells outside `[minValue, maxValue]`, and highlighted cells, show only the track.
        if (highlighted || progress < minValue || progress > maxValue) {
            return;
        }
        if (progress == maxValue) {
            // item at the upper bound: clear the part right of the padding
            int saved = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(translateX, translateY);
            canvas.drawLine(0, 0, 0, getMeasuredHeight() * fraction, progressPaint);
            float rectWidth = getMeasuredWidth() - maxPadding;
            // This moves the origin to x = `maxPadding` + `rectWidth` / 2, the centre of the erase
            // stripe; with width 20 and `maxPadding` 8, `rectWidth` is 12, the centre is 14, and
            // the stripe covers x 8 to 20.
            canvas.translate(-translateX + maxPadding + rectWidth / 2, -translateY);
            clearPaint.setStrokeWidth(rectWidth);
            clearPaint.setXfermode(clearXfermode);
            canvas.drawLine(0, 0, 0, getMeasuredHeight(), clearPaint);
            // The `clearPaint` field is reused on later draws, so its xfermode is removed again
            // after erasing.
            clearPaint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.drawLine(0, 0, 0, getMeasuredHeight() * fraction, progressPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchAction(int code, EventParams params, EventParams ext) {
        // Code 1032 sets the lower index bound and code 1029 sets the upper one; both redraw at
        // once.
        if (code == 1032) {
            minValue = (int) params.get(EventKeys.ITEM_INDEX);
            minPadding = (int) params.get(EventKeys.ITEM_PADDING);
            invalidate();
        } else if (code == 1029) {
            maxValue = (int) params.get(EventKeys.ITEM_INDEX);
            maxPadding = (int) params.get(EventKeys.ITEM_PADDING);
            invalidate();
        } else {
            // Any other code only stores the `highlighted` flag, without invalidating, so the
            // change shows at the next draw.
            highlighted = (Boolean) params.get(EventKeys.FIRST_VALUE);
        }
        return false;
    }
}
