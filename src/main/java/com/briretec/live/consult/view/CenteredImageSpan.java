/*
 * Image span that draws its drawable centred on the text line's visual middle rather than resting
 * on the baseline.
 */
package com.briretec.live.consult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan  extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The line centre is the midpoint of baseline+descent and baseline+ascent, minus half the
        // drawable's height. Example: y=100, ascent=-40, descent=10 gives a centre of 85; a
        // drawable with bounds bottom 30 is then drawn from 70.
        int transy = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent)/2 -
                b.getBounds().bottom/2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transy);
        b.draw(canvas);
        canvas.restore();
    }

}
