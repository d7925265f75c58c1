// Stand-in for the camera library's filter stage: one GL pass over a frame texture, sized by its
// input and output and initialized with the renderer's resource pool before the first frame.
package com.uc.acamera.filter;

import com.uc.acamera.gl.GLResourcePool;
import com.uc.acamera.gl.Texture;

public abstract class ImageFilter {
    private int inputWidth, inputHeight, outputWidth, outputHeight;
    private GLResourcePool context;
    private boolean ready;

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Loads the shaders on the GL thread; a filter whose shaders fail passes frames through. */
    public void initialize(GLResourcePool pool) {
        context = pool;
        ready = loadShaders();
    }

    public Texture process(Texture input) {
        return ready ? drawFrame(input) : input;
    }

    public abstract boolean loadShaders();

    public abstract Texture drawFrame(Texture input);

    public GLResourcePool getContext() {
        return context;
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
