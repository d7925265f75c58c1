// Stand-in for the image decoding library's entry point Pexode: the installed decoders (the system
// one at first), the formats they take, decoding with the first that takes a stream's format, and
// the decoding switches.
package com.taobao.pexode;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.decoder.SystemDecoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.g.b_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installed decoders go to the front of the list, so each is tried ahead of SystemDecoder. decode
 * peeks at up to 64 header bytes and matches them against KNOWN in order. It then rewinds the
 * stream and hands it to the first decoder that takes that format, or to a SystemDecoder when
 * forced.
 */
public class Pexode {
    private static final int HEADER_SIZE = 64;
    private static final MimeType[] KNOWN = {DefaultMimeTypes.JPEG, DefaultMimeTypes.APNG, DefaultMimeTypes.PNG,
            DefaultMimeTypes.WEBP, DefaultMimeTypes.WEBP_A};
    private static final List<Decoder> sDecoders = new CopyOnWriteArrayList<Decoder>();
    private static volatile boolean sForceDegrade2System;
    private static volatile boolean sCancellable;
    private static volatile boolean sNoAshmem;
    private static volatile b_2.BytesPool sBytesPool;

    static {
        sDecoders.add(new SystemDecoder());
    }

    public static void installDecoder(Decoder decoder) {
        if (decoder != null && !sDecoders.contains(decoder)) {
            sDecoders.add(0, decoder);
        }
    }

    public static void uninstallDecoder(Decoder decoder) {
        sDecoders.remove(decoder);
    }

    public static List<Decoder> getAllSupportDecoders(MimeType mimeType) {
        List<Decoder> list = new ArrayList<Decoder>();
        for (Decoder decoder : sDecoders) {
            if (decoder.isSupported(mimeType)) {
                list.add(decoder);
            }
        }
        return list;
    }

    public static boolean canSupport(MimeType mimeType) {
        return !getAllSupportDecoders(mimeType).isEmpty();
    }

    /** When set, a format is decoded by a system decoder where one takes it. */
    public static void forceDegrade2System(boolean force) {
        sForceDegrade2System = force;
    }

    public static void enableCancellability(boolean enable) {
        sCancellable = enable;
    }

    public static void forceDegrade2NoAshmem(boolean force) {
        sNoAshmem = force;
    }

    public static void setBytesPool(b_2.BytesPool pool) {
        sBytesPool = pool;
    }

    public static void prepare(Context context) {
        for (Decoder decoder : sDecoders) {
            decoder.prepare(context);
        }
    }

    /** Decodes the stream with the first decoder that takes its format; null if none does. */
    public static Bitmap decode(InputStream in) throws IOException {
        InputStream stream = in.markSupported() ? in : new BufferedInputStream(in);
        byte[] header = new byte[HEADER_SIZE];
        stream.mark(HEADER_SIZE);
        int read = 0;
        int n;
        while (read < HEADER_SIZE && (n = stream.read(header, read, HEADER_SIZE - read)) > 0) {
            read += n;
        }
        stream.reset();
        MimeType type = null;
        for (MimeType known : KNOWN) {
            // If the stream ends before 21 bytes, no format matches and decode returns null, even
            // for a valid but tiny file.
            if (read >= 21 && known.isMyHeader(header)) {
                type = known;
                break;
            }
        }
        if (type == null) {
            return null;
        }
        List<Decoder> decoders = getAllSupportDecoders(type);
        if (decoders.isEmpty()) {
            return null;
        }
        Decoder chosen = decoders.get(0);
        if (sForceDegrade2System) {
            for (Decoder decoder : decoders) {
                if (decoder instanceof SystemDecoder) {
                    chosen = decoder;
                    break;
                }
            }
        }
        return chosen.decode(stream);
    }
}
