package com.briretec.live.streamer.segment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a background card picture: a file path, or an asset path prefixed "assets/".
 * Returns null when the picture cannot be read.
 */
public class CardImageLoader {

    private static final String ASSET_PREFIX = "assets/";

    public static Bitmap loadBitmap(Context context, String imagePath) {
        if (imagePath == null) {
            return null;
        }
        if (!imagePath.startsWith(ASSET_PREFIX)) {
            return BitmapFactory.decodeFile(imagePath);
        }
        try (InputStream in = context.getAssets().open(imagePath.substring(ASSET_PREFIX.length()))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
