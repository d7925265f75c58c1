/*
 * An image span that keeps a reference to the ImageLoadCallback that built it. Measuring and
 * drawing are passed unchanged to CenteredImageSpan, so width, margins and vertical centering all
 * come from there.
 */
package com.briretec.dinamicX.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

class BoundImageSpan extends CenteredImageSpan {

    final ImageLoadCallback owner;

    BoundImageSpan(ImageLoadCallback owner, Drawable drawable, int margin) {
        super(drawable, margin);
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
