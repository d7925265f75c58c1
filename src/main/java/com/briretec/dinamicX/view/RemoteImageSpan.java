/*
 * Draws a remote image inline in text as a fixed-size box. A transparent placeholder fills the box
 * until the loader started in the constructor delivers a drawable. That drawable then replaces the
 * placeholder and makes the hosting TextView redraw and lay out again. getSize reserves the box
 * width plus spacing and grows the line metrics when the image is taller than the font.
 */
package com.briretec.dinamicX.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.android.h;
import com.taobao.android.i;

/**
 * 富文本中的网络图片：先占位，图片加载完成后重绘所在的 TextView。
 * 宽高与左右间距均为像素。
 */
public class RemoteImageSpan extends ReplacementSpan {
    private final int width;
    private final int height;
    private final int leftSpacing;
    private final int rightSpacing;
    /**
     * Transparent placeholder, given bounds in the constructor, so draw always has something to
     * paint.
     */
    private Drawable drawable = new ColorDrawable(0);

    public RemoteImageSpan(Context context, String url, final TextView textView, int width, int height,
                           int leftSpacing, int rightSpacing) {
        this.width = width;
        this.height = height;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        drawable.setBounds(0, 0, width, height);
        h.a().a(context).a(url).b(event -> {
            // Only an i event whose a() is non-null replaces the placeholder; any other event
            // leaves it as it is.
            if (event instanceof i && ((i) event).a() != null) {
                Drawable loaded = ((i) event).a();
                loaded.setBounds(0, 0, RemoteImageSpan.this.width, RemoteImageSpan.this.height);
                drawable = loaded;
                if (textView != null) {
                    textView.invalidate();
                    textView.requestLayout();
                }
            }
            return false;
        }).a();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            // Example: ascent -20 and descent 6 give a font height of 26. A 41 px image adds 15,
            // split 7 above and 8 below, giving ascent -27 and descent 14.
            int extra = Math.max(0, height - fontHeight);
            fm.ascent = font.ascent - extra / 2;
            fm.descent = font.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return leftSpacing + width + rightSpacing;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        canvas.save();
        // 图片在行内垂直居中
        int transY = top + (bottom - top - height) / 2;
        // Example: a line with top 0 and bottom 50 and a 40 px image gives a 5 px offset, and
        // leftSpacing moves the image right of x.
        canvas.translate(x + leftSpacing, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
