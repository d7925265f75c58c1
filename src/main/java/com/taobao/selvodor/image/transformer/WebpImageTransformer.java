/*
 * Appends a fixed webp suffix that carries the requested width to an image URL.
 */
package com.taobao.selvodor.image.transformer;

import androidx.annotation.NonNull;

public class WebpImageTransformer implements ImageTransformer {
    @Override
    public String transform(@NonNull String originUrl, int width) {

        // Already-suffixed URLs pass through unchanged; otherwise width 200 appends
        // ";,90,webp;3,200x".
        if (originUrl.contains("webp;")) {

            return originUrl;
        }

        String transform = ";,90,webp;3," + width +"x";
        return originUrl + transform;
    }
}
