/*
 * Contract for showing an image file in an ImageView, given a resource id for the empty case.
 */
package com.briretec.splash.advertise.core;

import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口
 * <p>负责将图片加载到ImageView上</p>
 */
public interface ImageLoader {
    void load(ImageView imageView, File file, int emptyImageResId);
}
