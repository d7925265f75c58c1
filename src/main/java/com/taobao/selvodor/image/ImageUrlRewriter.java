/*
 * Maps image host names to a URL transformer, so a caller can look up how to rewrite an image URL
 * for a given domain. A lazily created singleton builds the table once in its private constructor,
 * and getTransformer only reads it afterwards. Three hosts share one WebpImageTransformer
 * instance, and two share one OssImageTransformer.
 */
package com.taobao.selvodor.image;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taobao.selvodor.image.transformer.ImageTransformer;
import com.taobao.selvodor.image.transformer.OssImageTransformer;
import com.taobao.selvodor.image.transformer.WebpImageTransformer;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlRewriter {
    /**
     * Keys are exact host strings, so lookups are case-sensitive and never match subdomains.
     */
    private final Map<String, ImageTransformer> transformers = new HashMap<>();

    private ImageUrlRewriter() {

        WebpImageTransformer webpImageTransformer = new WebpImageTransformer();

        transformers.put("peco-img.uc.cn", webpImageTransformer);
        transformers.put("bq-img.peco.uodoo.com", webpImageTransformer);
        transformers.put("hz-img.video.ums.uc.cn", webpImageTransformer);

        OssImageTransformer ossImageTransformer = new OssImageTransformer();
        transformers.put("image-briretec-inner.briretec.cn", ossImageTransformer);
        transformers.put("yilucomm.ali-health.com", ossImageTransformer);
    }

    public static ImageUrlRewriter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Nullable
    public ImageTransformer getTransformer(String domain) {

        // A null or empty domain returns null without touching the map; an unknown domain also
        // yields null from get.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }

        return transformers.get(domain);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * ensures it is built only once.
     */
    private static class InstanceHolder {
        private static final ImageUrlRewriter INSTANCE = new ImageUrlRewriter();
    }

}
