// Stand-in for the image decoding library's Decoder: one image decoder, the formats it takes, and
// the decoding itself.
package com.taobao.pexode.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.pexode.mimetype.MimeType;

import java.io.InputStream;

public interface Decoder {

    boolean isSupported(MimeType mimeType);

    void prepare(Context context);

    /** The image in the stream, or null when it cannot be decoded. */
    Bitmap decode(InputStream in);
}
