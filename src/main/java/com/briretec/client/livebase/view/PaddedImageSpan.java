/*
 * An image span that reports a wider size than its drawable, so the text after it starts further
 * right.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class PaddedImageSpan extends ImageSpan {
    final QuestionFloatView floatView;
    PaddedImageSpan(QuestionFloatView floatView, Context context, int resourceId) {
        super(context, resourceId);
        this.floatView = floatView;
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // Only the returned width grows: a 40 px drawable claims 48. The font metrics filled by
        // super are left unchanged, so the line height stays the same.
        return super.getSize(paint, text, start, end, fontMetricsInt) + 8; // extra spacing after the image
    }
}
