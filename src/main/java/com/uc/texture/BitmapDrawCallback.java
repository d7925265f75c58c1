/*
 * Runs when the renderer finishes a bitmap. It reports the bitmap's own width and height to Dart
 * through the owning texture and, in debug mode, logs the milliseconds since loading started.
 */
package com.uc.texture;

import android.graphics.Bitmap;
import android.util.Log;

import com.uc.texture.debug.DebugFlags;
import com.uc.f.texture.AlbumGLManager;

class BitmapDrawCallback implements AlbumGLManager.LoadCallback {

    final ImageTexture.FrameCallback holder;
    final Bitmap bitmap;
    final long startTime;

    BitmapDrawCallback(ImageTexture.FrameCallback holder, Bitmap bitmap, long startTime) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(int handle) {
        holder.owner.sendSizeEvent(bitmap.getWidth(), bitmap.getHeight());
        if (DebugFlags.getInstance().isDebugEnabled()) {
            // Example: with a start of 1000 and completion at 1042, the log shows 42.
            Log.d("xyz", holder.owner.uri + "  open gl draw cost: " + (System.currentTimeMillis() - startTime));
        }
    }
}
