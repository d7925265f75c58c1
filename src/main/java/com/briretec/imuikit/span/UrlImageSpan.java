/*
 * Image span that shows a placeholder emoji and loads the real image from a URL, with
 * ImageLoadListener swapping in the drawable and refreshing the TextView. getSize reports a fixed
 * width plus padding while copying the paint's font metrics. draw either shifts the default
 * drawing down or, when customDraw is set, centers the image vertically on the text.
 */
package com.briretec.imuikit.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.uikit.R;
import com.tmall.wireless.ui.util.TMImageUtil;

public class UrlImageSpan extends ImageSpan {

    private String url;
    TextView textView;
    int width;
    int height;
    boolean loaded;

    private int paddingStart;
    private int paddingEnd;

    private boolean customDraw = false;

    public UrlImageSpan(@NonNull Context context, @NonNull String url, TextView tv, int w, int h) {
        super(context, R.drawable.ah_im_uikit_empty_emoji); // placeholder
        this.url = url;
        textView = tv;
        width = w;
        height = h;

    }

    @Override
    public Drawable getDrawable() {
        // Once loaded, the inherited drawable is the downloaded one; before that, every call
        // starts another load and returns the placeholder.
        if (loaded) {
            return super.getDrawable();
        }
        TMImageUtil.getRemoteBitmapDrawable(textView.getContext(), url, width, height, false, new ImageLoadListener(this));
        return super.getDrawable();
    }


    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (paint != null && fm != null) {
            // Filling fm with the paint's metrics keeps the line height that of the text rather
            // than the image.
            paint.getFontMetricsInt(fm);
        }
        return width + paddingStart + paddingEnd;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (customDraw) {
            drawSelf(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            int center = y + (height) / 5; // 让图片往下挪动一些，比较跟其他字符对齐
            super.draw(canvas, text, start, end, x, top, y, center, paint);
        }
    }

    private void drawSelf(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();
        if (b == null) {
            int center = y + (height) / 5; // 让图片往下挪动一些，比较跟其他字符对齐
            super.draw(canvas, text, start, end, x, top, y, center, paint);
            return;
        }
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Centers the image on the midpoint of ascent and descent: with y 100, ascent -30 and
        // descent 8 the midpoint is 89, and subtracting half of a bounds bottom of 40 gives 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.translate(x + paddingStart, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
