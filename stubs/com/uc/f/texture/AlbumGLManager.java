// Stand-in for the album library's GL renderer (com.uc.f.texture): draws a bitmap into the
// Flutter texture's surface. Here it draws with a Canvas on a Surface over the SurfaceTexture
// (no GL thread), scaled to the target size when one is given; the handle is the texture id.
package com.uc.f.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import io.flutter.view.TextureRegistry;

public class AlbumGLManager {

    public interface LoadCallback {
        void onComplete(int handle);
    }

    private final Map<String, Surface> surfaces = new HashMap<>();

    public synchronized void loadBitmap(String name, Bitmap bitmap, TextureRegistry.SurfaceTextureEntry entry,
                                        LoadCallback callback, int targetWidth, int targetHeight) {
        int width = targetWidth > 0 ? targetWidth : bitmap.getWidth();
        int height = targetHeight > 0 ? targetHeight : bitmap.getHeight();
        SurfaceTexture surfaceTexture = entry.surfaceTexture();
        surfaceTexture.setDefaultBufferSize(width, height);
        Surface surface = surfaces.get(name);
        if (surface == null) {
            surface = new Surface(surfaceTexture);
            surfaces.put(name, surface);
        }
        Canvas canvas = surface.lockCanvas(null);
        try {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
        if (callback != null) {
            callback.onComplete((int) entry.id());
        }
    }

    /** Lets go of the named texture's surface, then runs done. */
    public synchronized void releaseAsync(String name, Runnable done) {
        Surface surface = surfaces.remove(name);
        if (surface != null) {
            surface.release();
        }
        if (done != null) {
            done.run();
        }
    }
}
