/*
 * Applies a requested texture size to the renderer view. The smaller value becomes the width and
 * the larger becomes the height. When that pair differs from the current size, the old texture
 * cache is released and replaced by a new cache of the new size.
 */
package com.uc.acamera.view;

import com.uc.acamera.gl.TextureCache;

/**
 * 更新缓存时，会向gl那儿发有一个命令
 * 延迟到gl的线程时，应该检测该命令是否过时
 */
class ViewSizeUpdater implements Runnable {

    final ACameraRendererView rendererView;
    final int minSize;
    final int maxSize;

    ViewSizeUpdater(final ACameraRendererView rendererView, final int minSize, final int maxSize) {
        this.rendererView = rendererView;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public void run() {
        // Example: minSize 1920 and maxSize 1080 give width 1080 and height 1920, so the argument
        // order does not matter.
        final int updateMin = Math.min(minSize, maxSize);
        final int updateMax = Math.max(minSize, maxSize);

        // A request for the current size does nothing, so a stale or repeated command keeps the
        // existing cache.
        if (rendererView.textureWidth != updateMin || rendererView.textureHeight != updateMax) {
            rendererView.textureWidth = updateMin;
            rendererView.textureHeight = updateMax;

            // frameSource is null until the first size is applied; after that, the old cache is
            // released before its replacement is built.
            if (rendererView.frameSource != null) {
                rendererView.frameSource.releaseAll();
            }

            rendererView.frameSource = new TextureCache(rendererView.textureWidth, rendererView.textureHeight);
        }
    }
}
