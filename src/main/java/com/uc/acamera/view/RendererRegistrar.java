/*
 * Appends one filter to the renderer view's filter list, sets its input and output size to the
 * view's current texture dimensions, then initializes it with the view's EGL core.
 */
package com.uc.acamera.view;

import com.uc.acamera.filter.ImageFilter;

class RendererRegistrar implements Runnable {

    final ACameraRendererView rendererView;
    final ImageFilter renderer;

    RendererRegistrar(final ACameraRendererView rendererView, final ImageFilter renderer) {
        this.rendererView = rendererView;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        rendererView.filters.add(renderer);
        renderer.setInputSize(rendererView.textureWidth, rendererView.textureHeight);
        renderer.setOutputSize(rendererView.textureWidth, rendererView.textureHeight);
        renderer.initialize(rendererView.eglCore);
    }

}
