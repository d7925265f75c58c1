package com.briretec.splash.advertise.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes the downloaded splash picture into the view; an unreadable file leaves it empty.
 */
public class DefaultImageLoader implements ImageLoader {
    @Override
    public void load(ImageView imageView, File file, int emptyImageResId) {
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
