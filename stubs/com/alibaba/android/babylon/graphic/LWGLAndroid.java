// Stand-in for the image-filter SDK's Android glue: owns the surface renderer, hands images to it
// and redraws the GL view. Filters run in the native engine, which is not here, so a filter choice
// changes nothing on screen.
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.InputStream;

public class LWGLAndroid {
    private final Context context;
    private final LWGLSurfaceRender render;
    private GLSurfaceView glSurfaceView;

    public LWGLAndroid(Context context) {
        this.context = context;
        this.render = new LWGLSurfaceRender(context);
    }

    public LWGLSurfaceRender getLWGLSurfaceRender() {
        return render;
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    public void setImage(Bitmap bitmap) {
        render.deleteImage();
        render.setImageBitmap(bitmap, false);
        requestRender();
    }

    public void setImage(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            setImage(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e("LWGLAndroid", "setImage " + uri + ": " + e);
        }
    }

    public int setImageFilter(String config, boolean isBuildIn) {
        requestRender();
        return 0;
    }

    public void onResume() {
        requestRender();
    }

    private void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }
}
