// Stand-in for the image-filter SDK's off-screen GL context (an EGL pbuffer the native engine
// draws into); no context is made here.
package com.alibaba.android.babylon.graphic;

public class LWGLSurfaceContext {

    public int initial(int width, int height) {
        return 0;
    }

    public void destroy() {
    }
}
