/*
 * Chooses the final URL a JKUrlImageView loads. The original URL is returned unchanged when the
 * view's skipAutoSize is set; otherwise the URL comes from ImageUrlUtils.resolveImageUrl for the
 * requested width and height.
 */
package com.taobao.selvodor.view.widget;

import com.taobao.selvodor.image.url.ImageUrlUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

class ImageUrlInspector implements TUrlImageView.FinalUrlInspector {
    final JKUrlImageView view;

    ImageUrlInspector(JKUrlImageView jkUrlImageView) {
        this.view = jkUrlImageView;
    }

    @Override
    public String inspectFinalUrl(String originUrl, int width, int height) {
        if (view.skipAutoSize) {
            return originUrl;
        }

        return ImageUrlUtils.resolveImageUrl(view.getContext(), originUrl, width, height);
    }
}
