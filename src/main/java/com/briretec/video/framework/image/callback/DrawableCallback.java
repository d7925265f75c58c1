/*
 * Callback that receives a loaded drawable together with its path.
 */
package com.briretec.video.framework.image.callback;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    public void onDrawableLoaded(String path, Drawable drawable);
}
