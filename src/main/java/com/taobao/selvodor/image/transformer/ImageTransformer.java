/*
 * Contract for rewriting an image URL so it requests the given width.
 */
package com.taobao.selvodor.image.transformer;

import androidx.annotation.NonNull;

public interface ImageTransformer {
    String transform(@NonNull String originUrl, int width);
}
