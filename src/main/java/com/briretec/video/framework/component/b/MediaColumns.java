/*
 * Holds MediaStore column names that the loaders look up by array index.
 */
package com.briretec.video.framework.component.b;

import android.provider.MediaStore;

public class MediaColumns {

    /**
     * Index 1 DURATION, 3 DATA and 4 DATE_ADDED are read by position in the video classes, so keep
     * this order.
     */
    public static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.MediaColumns.DATE_ADDED
    };

    /**
     * Index 2 (DATA) is read by position in the image loader.
     */
    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED
    };

}
