// Stand-in for the camera library's GL surface view: the platform GLSurfaceView (its own EGL
// thread, render modes, renderer callbacks).
package com.uc.acamera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class ACameraSurfaceView extends GLSurfaceView {

    public interface Renderer extends GLSurfaceView.Renderer {
    }

    public ACameraSurfaceView(Context context) {
        super(context);
    }
}
