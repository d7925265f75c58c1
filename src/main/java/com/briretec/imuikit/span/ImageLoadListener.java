/*
 * Callback that puts a loaded bitmap into a UrlImageSpan in place of its placeholder by writing
 * ImageSpan's private drawable fields through reflection. It then marks the span loaded and resets
 * the host TextView's text so the span is measured and drawn again.
 */
package com.briretec.imuikit.span;

import android.graphics.drawable.BitmapDrawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.tmall.wireless.ui.util.TMImageUtil;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;

class ImageLoadListener implements TMImageUtil.LoadImageListener {
    final UrlImageSpan span;

    ImageLoadListener(UrlImageSpan span) {
        this.span = span;
    }

    @Override
    public void onSuccess(BitmapDrawable bitmapDrawable) {
        // Bounds come from the span's requested width and height.
        bitmapDrawable.setBounds(0, 0, span.width, span.height);
        try {
            Field f = ImageSpan.class.getDeclaredField("mDrawable");
            f.setAccessible(true);
            f.set(span, bitmapDrawable);


            // DynamicDrawableSpan caches its drawable in this reference, so clearing it makes the
            // next draw read the new bitmap instead of the stale placeholder.
            f = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            f.setAccessible(true);
            f.set(span, null);


            span.loaded = true;
            span.textView.setText(span.textView.getText());

        } catch (Exception e) {
            LogFacade.e("UrlImageSpan", "getDrawable error:" + e.getMessage());
        }

    }

    @Override
    public void onFail() {

    }
}
