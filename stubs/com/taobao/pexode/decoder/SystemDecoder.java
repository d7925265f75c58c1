// Stand-in for the image decoding library's SystemDecoder: the formats Android's BitmapFactory
// decodes (JPEG, PNG, WebP), decoded with it.
package com.taobao.pexode.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

import java.io.InputStream;

public class SystemDecoder implements Decoder {

    @Override
    public boolean isSupported(MimeType mimeType) {
        return mimeType == DefaultMimeTypes.JPEG || mimeType == DefaultMimeTypes.PNG
                || mimeType == DefaultMimeTypes.WEBP || mimeType == DefaultMimeTypes.WEBP_A;
    }

    @Override
    public void prepare(Context context) {
    }

    @Override
    public Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
