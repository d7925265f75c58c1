/*
 * Contract for an image-loading backend that can pause and resume loading, load into an ImageView,
 * or report a loaded Drawable.
 */
package com.briretec.video.framework.image.callback;

import android.widget.ImageView;

import com.briretec.video.framework.model.camera.PluginIcons;

public interface ImageLoadCallbacks {
    void pause();

    void resume();

    void loadInto(String imageUrl, String path, ImageView imageView, PluginIcons options);

    void loadDrawable(String imageUrl, PluginIcons options, DrawableCallback drawableCallback);
}
