/*
 * Singleton facade that forwards image loading to one replaceable delegate. Until setDelegate is
 * called, every call is silently ignored. Null options are replaced with a default PluginIcons,
 * and loadWithFlag picks between the default and a placeholder set. The convenience loaders always
 * pass a null path.
 */
package com.briretec.video.framework.image;

import android.widget.ImageView;

import com.briretec.video.framework.image.callback.DrawableCallback;
import com.briretec.video.framework.image.callback.ImageLoadCallbacks;
import com.briretec.video.framework.model.camera.PluginIcons;

/**
 * Image loader facade to provide a simple entry to load image.
 */
public class ImageLoader implements ImageLoadCallbacks {
    /**
     * Null until setDelegate is called, and replaceable at any time.
     */
    private ImageLoadCallbacks delegate;

    private PluginIcons defaultOptions;
    private PluginIcons placeholderOptions;

    private ImageLoader() {
        defaultOptions=new PluginIcons();
        placeholderOptions =new PluginIcons();
        // The placeholder set differs from the default only in having selected set to true.
        placeholderOptions.selected=true;
    }

    private static class SingletonHolder  {
        /**
         * Created when getInstance first touches the holder class.
         */
        private static ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setDelegate(ImageLoadCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public void loadInto(String imageUrl, String path, ImageView imageView, PluginIcons options) {
        if (delegate != null) {
            delegate.loadInto(imageUrl, path, imageView, options == null ? defaultOptions : options);
        }
    }

    public void loadWithOptions(String imageUrl, ImageView imageView, PluginIcons options) {
        loadInto(imageUrl, null, imageView, options);
    }

    public void loadWithFlag(String imageUrl, ImageView imageView, boolean placeholder) {
        // true picks the placeholder options and false the default ones; neither can be null.
        loadInto(imageUrl, null, imageView, placeholder ? placeholderOptions : defaultOptions);
    }

    @Override
    public void loadDrawable(String imageUrl, PluginIcons options, DrawableCallback drawableCallback) {
        if (delegate != null) {
            delegate.loadDrawable(imageUrl, options == null ? defaultOptions : options, drawableCallback);
        }
    }

}
