// Stand-in for the image decoding library's APngDecoder: animated PNGs; without the library's
// native frame decoder the stand-in decodes the default image (first frame) with BitmapFactory.
package com.taobao.pexode.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

import java.io.InputStream;

public class APngDecoder implements Decoder {

    @Override
    public boolean isSupported(MimeType mimeType) {
        return mimeType == DefaultMimeTypes.APNG;
    }

    @Override
    public void prepare(Context context) {
    }

    @Override
    public Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
