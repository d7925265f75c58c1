/*
 * Row of diamond markers. onDraw strokes count rounded squares turned 45 degrees, then draws one
 * filled marker at selectIndex on top. Size, spacing and start offset come from setters that do
 * not invalidate, so they take effect at the next redraw, such as one from setCount or
 * setSelectIndex.
 */
package com.briretec.video.framework.view.active.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.briretec.video.framework.util.DrawableUtils2;

public class ALHActiveVideoSelectView extends View {

    private Paint normalPaint;
    private Paint selectedPaint;
    private int count;
    private int selectIndex;
    private int itemSize;
    private int itemMargin;
    private int initMargin;

    public ALHActiveVideoSelectView(Context context) {
        super(context);

        initPaints();
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(0xFFFF0000);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(DrawableUtils2.dipToPx(1.0f));

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setColor(0xFFE7C66B);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStrokeWidth(DrawableUtils2.dipToPx(1.0f));
    }

    public void setSize(int size) {
        itemSize = size;
    }

    public void setMargin(int margin) {
        itemMargin = margin;
    }

    public void setInitMargin(int margin) {
        initMargin = margin;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a positive size is set. After that, the filled marker is drawn
        // even when count is 0.
        if (itemSize > 0) {
            for (int i = 0; i < count; ++i) {
                canvas.save();
                // Marker i starts at initMargin + i * (itemSize + itemMargin). For example, size
                // 20, margin 10 and initMargin 5 put marker 2 at x = 65.
                canvas.translate(initMargin + (itemSize + itemMargin) * i, 0);
                // Moves to the square's centre and rotates about it. The rect is then drawn from
                // that point, so one corner of the rotated square sits at the centre.
                canvas.translate(itemSize / 2, itemSize / 2);
                canvas.rotate(45);
                RectF rectF = new RectF(0, 0, itemSize, itemSize);
                canvas.drawRoundRect(rectF,
                        DrawableUtils2.dipToPx(1.0f),
                        DrawableUtils2.dipToPx(1.0f),
                        normalPaint
                );
                canvas.restore();
            }

            canvas.save();
            // The selected marker uses the same position formula, so it overlays the stroked
            // marker at that index.
            canvas.translate(initMargin + selectIndex * (itemSize + itemMargin), 0);
            canvas.translate(itemSize / 2, itemSize / 2);
            canvas.rotate(45);
            RectF rectF = new RectF(0, 0, itemSize, itemSize);
            canvas.drawRoundRect(rectF,
                    DrawableUtils2.dipToPx(1.0f),
                    DrawableUtils2.dipToPx(1.0f),
                    selectedPaint
            );
            canvas.restore();
        }
    }
}
