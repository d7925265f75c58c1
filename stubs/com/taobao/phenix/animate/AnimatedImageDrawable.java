// Stand-in for the image loader's animated (GIF/WebP) drawable. The stand-in loads through Glide
// as still bitmaps, so it never hands one out; callers that test for it take their still-image path.
package com.taobao.phenix.animate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedImageDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public AnimatedImageDrawable(Resources res, Bitmap firstFrame) {
        super(res, firstFrame);
    }

    /** Length of one loop; a still image has none. */
    public int getDurationMs() {
        return 0;
    }

    public int getFrameCount() {
        return 1;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
