/*
 * Replaces the renderer view's whole filter list with a new list, then sizes each filter to the
 * view's current texture width and height and initializes it with the view's EGL core. As a
 * Runnable, it runs on whatever thread the caller executes it on.
 */
package com.uc.acamera.view;

import com.uc.acamera.filter.ImageFilter;

import java.util.List;

class RendererListReplacer implements Runnable {

    final ACameraRendererView rendererView;
    final List renderers;

    RendererListReplacer(final ACameraRendererView rendererView, final List renderers) {
        this.rendererView = rendererView;
        this.renderers = renderers;
    }

    @Override
    public void run() {
        rendererView.filters.clear();
        rendererView.filters.addAll(renderers);
        // Each entry is cast to ImageFilter, including filters that were in the old list, so every
        // filter is set up again. A non-filter entry throws ClassCastException after the list has
        // already been swapped.
        for (int i = 0; i < rendererView.filters.size(); ++i) {
            ((ImageFilter) rendererView.filters.get(i)).setInputSize(rendererView.textureWidth, rendererView.textureHeight);
            ((ImageFilter) rendererView.filters.get(i)).setOutputSize(rendererView.textureWidth, rendererView.textureHeight);
            ((ImageFilter) rendererView.filters.get(i)).initialize(rendererView.eglCore);
        }
    }

}
