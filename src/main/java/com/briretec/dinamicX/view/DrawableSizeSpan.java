/*
 * A CenteredImageSpan built with a right margin only. Its draw passes straight to the parent, so
 * sizing and centering behave exactly as in CenteredImageSpan.
 */
package com.briretec.dinamicX.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

final class DrawableSizeSpan extends CenteredImageSpan {

    DrawableSizeSpan(Drawable drawable, int margin) {
        super(drawable, margin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
