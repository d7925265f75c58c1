/*
 * Sets a TextView's text with a tag image in front of it. With no image url it sets plain text. On
 * a cache hit, keyed by url and height, it sets the image at once through a span. Otherwise it
 * sets plain text and starts loading the image.
 */
package com.briretec.dinamicX.view;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.taobao.android.h;

/**
 * 文字前带标签图片：图片已缓存时直接显示，否则先显示文字，图片加载完成后再带图显示。
 */
public final class TagImageText {

    private TagImageText() {
    }

    /**
     * @param height 图片高度（像素），0 表示按图片自身高度缩放
     * @param margin 图片右侧与文字的间距（像素）
     */
    public static void setText(TextView textView, String imageUrl, String text, int height, int margin,
                               OnImageSetListener listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            textView.setText(text);
            return;
        }
        // The margin is not part of the key, so one cached image serves any margin.
        String cacheKey = imageUrl + "_" + height;
        Drawable cached = CacheStore.drawableCache.get(cacheKey);
        if (cached != null) {
            // The leading space is the single character that the span replaces with the image.
            SpannableString ss = new SpannableString(" " + (text == null ? "" : text));
            ss.setSpan(new DrawableSizeSpan(cached, margin), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(ss);
            return;
        }
        textView.setText(text);
        h.a().a(textView.getContext()).a(imageUrl)
                .b(new ImageLoadCallback(height, textView, text, margin, cacheKey, listener))
                .a(new DefaultHappenListener())
                .a();
    }
}
