/*
 * Handles an image-loaded event: it scales the delivered bitmap, sets it as a centered image span
 * in front of a TextView's text, and caches the drawable under a key. It then notifies an optional
 * listener. onHappen casts the event and hands it to applyImage, which returns false on every
 * path.
 */
package com.briretec.dinamicX.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.briretec.dinamicX.util.ScreenWidthUtils;
import com.taobao.android.c_2;
import com.taobao.android.f_2;

final class ImageLoadCallback implements f_2 {
    final int height;
    final TextView textView;
    final String text;
    final int margin;
    final String cacheKey;
    final OnImageSetListener callback;

    ImageLoadCallback(int height, TextView textView, String text, int margin, String cacheKey, OnImageSetListener callback) {
        this.height = height;
        this.textView = textView;
        this.text = text;
        this.margin = margin;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public boolean onHappen(c_2 event) {
        return applyImage((com.taobao.android.i) event);
    }

    public boolean applyImage(com.taobao.android.i drawSucEvent) {
        if (drawSucEvent != null) {
            BitmapDrawable bd = drawSucEvent.a();
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                // A height of 0 means the display height comes from the bitmap's own height,
                // scaled by ScreenWidthUtils. Any other value is used as the height as given.
                int dh = (height == 0 ? ScreenWidthUtils.getScaledWidth(textView.getContext(), bitmap.getHeight()) : height);
                // The width keeps the bitmap's aspect ratio. For example, a 200x100 bitmap shown
                // at height 50 gets width 100.
                int dw = (int) (( (float) bitmap.getWidth() / (float) bitmap.getHeight() ) * dh);
                bd.setBounds(0, 0, dw, dh);
                // The leading space is the character the span replaces. The span covers only index
                // 0, so a null text leaves just the image.
                String newText = " " + (text == null ? "" : text);
                SpannableString ss = new SpannableString(newText);
                BoundImageSpan boundImageSpan = new BoundImageSpan(ImageLoadCallback.this, bd, margin);
                ss.setSpan(boundImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(ss);
                // The drawable is cached only after it has its bounds and has been shown, so
                // cached entries are already sized.
                CacheStore.drawableCache.put(cacheKey, bd);
                if (callback != null) {
                    callback.onImageSet();
                }
            }
        }
        return false;
    }
}
