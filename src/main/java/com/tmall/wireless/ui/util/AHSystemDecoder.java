package com.tmall.wireless.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.pexode.decoder.SystemDecoder;

import java.io.InputStream;

/**
 * The system decoder the app installs in place of the image library's own: same formats, always
 * decoded to ARGB_8888 so PNG alpha is kept.
 */
public class AHSystemDecoder extends SystemDecoder {

    @Override
    public Bitmap decode(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
