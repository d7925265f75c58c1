/*
 * An ImageSpan that reserves room for its drawable plus left and right margins and draws it
 * vertically centered on the text line. getSize reports the width and rewrites the line's font
 * metrics around the drawable's height. draw then moves the canvas so the drawable's middle sits
 * at the middle of the paint's ascent and descent.
 */
package com.briretec.dinamicX.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 支持垂直居中且可以自定义左右padding
 */
public class CenteredImageSpan extends ImageSpan {

    // 左侧margin
    private int leftMargin;
    // 右侧margin
    private int rightMargin;

    /**
     * Only the right margin is set here, so leftMargin stays 0.
     */
    public CenteredImageSpan(Drawable drawable, int rightMargin) {
        super(drawable);
        this.rightMargin = rightMargin;
    }

    public CenteredImageSpan(Context context, int resourceId, int leftMargin, int rightMargin) {
        super(context, resourceId);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect drawableBounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (drawableBounds.bottom - drawableBounds.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // Example: a drawable 40 high and a font 32 high give half 20 and quarter 8, so ascent
            // is -28 and descent is 12. The line then spans exactly 40 px, with the image center 8
            // px above the baseline.
            int descent = halfDrHeight - quarterFontHeight;

            // 图片中心位于基线上方1/4字高处
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = descent;
            fm.descent = descent;
        }
        // The width is taken from bounds.right, which equals the drawable's width only when its
        // left bound is 0. Bounds must therefore be set before layout asks for the size.
        return drawableBounds.right + leftMargin + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // 计算y方向的位移
        int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.translate(x + leftMargin, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
