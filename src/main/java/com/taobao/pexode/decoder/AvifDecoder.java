/*
 * Decodes AVIF images through a native library that is loaded from a remote source at runtime,
 * with an optional route to a platform SystemDecoder for local input. Building a decoder starts an
 * asynchronous library load. Its callback sets the shared static flag sIsSoInstalled, retries on
 * failure, and reports the result to a listener, or holds the report until a listener is
 * registered. While that flag is false, isSupported and detectMimeType reject AVIF. decode first
 * lets a native call fill in the image size, then picks an ashmem, normal or caller-supplied
 * bitmap path. Each path ends in doNativeDecode, which chooses a native entry point by input type
 * and by whether it writes to a pixel address or to a pixel byte array.
 */
package com.taobao.pexode.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.taobao.android.remoteso.BaseMeetingComponent;
import com.taobao.android.remoteso.api.loader.DialogActions;
import com.taobao.android.remoteso.api.loader.RemoteSoResult;
import com.taobao.log.Logger2;
import com.taobao.pexode.DecodeHelper;
import com.taobao.pexode.PexodeOptions;
import com.taobao.pexode.PexodeResult;
import com.taobao.pexode.common.DegradeEventListener;
import com.taobao.pexode.common.NdkCore;
import com.taobao.pexode.entity.RewindableStream;
import com.taobao.pexode.exception.NotSupportedException;
import com.taobao.pexode.exception.PexodeException;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.IOException;

public class AvifDecoder extends FilledBitmapDecoder {
    /**
     * Used to decode only when local decoding is routed to the system; it is also prepared
     * whenever the native library is not yet installed.
     */
    private SystemDecoder systemDecoder;
    /**
     * Shared by all instances and written by the async load callback; it gates isSupported and
     * detectMimeType.
     */
    static boolean sIsSoInstalled = false;
    /**
     * Set when a load finished before any listener was registered, so that setRemoteSoLoadListener
     * can replay the result.
     */
    static boolean sDelayReport = false;
    private static final int MAX_RETRY_TIME = 2;
    /**
     * Static and never reset, so it counts retries across all instances; once it reaches
     * MAX_RETRY_TIME, loads started by later constructions get no retries.
     */
    static int sRetryTime = 0;
    static RemoteSoLoadListener mRemoteSoLoadListener;
    /**
     * When true, decode hands input with options.fromLocal set to systemDecoder before any native
     * work.
     */
    private static boolean sDecodeLocalBySystem = false;

    static {
        // Runs once at class load and adds AVIF to the globally known extension types.
        DefaultMimeTypes.ALL_EXTENSION_TYPES.add(AvifMimeType.AVIF);
    }

    /**
     * Each instance builds its own SystemDecoder and starts a new asynchronous load; an exception
     * while starting the load only clears the flag and is logged.
     */
    public AvifDecoder() {
        this.systemDecoder = new SystemDecoder();
        String libName = getLibraryName();
        try {
            loadRemoteSo(libName);
        } catch (Throwable throwable) {
            sIsSoInstalled = false;
            Logger2.error("Pexode", "system load lib%s.so error=%s", new Object[]{libName, throwable});
        }
    }

    static void loadRemoteSo(String libName){
        BaseMeetingComponent.getInstance().loadAsync(libName, new DialogActions() {
            @Override
            public void onLoadFinished(@NonNull RemoteSoResult remoteSo) {
                // A null result counts as a failed load.
                sIsSoInstalled = (null != remoteSo) && remoteSo.isLoadSuccess();
                Logger2.error("Pexode", "load remote lib%s.so status=%b index=%d", new Object[]{libName, sIsSoInstalled, sRetryTime});
                // Without a listener the report is deferred through sDelayReport and replayed by
                // setRemoteSoLoadListener.
                if (mRemoteSoLoadListener != null) {
                    sDelayReport = false;
                    mRemoteSoLoadListener.loadFinished(sIsSoInstalled, sRetryTime);
                } else {
                    sDelayReport = true;
                }
                RemoteSoFetchHelper.getInstance().setRemoteSoLoadSuccess(sIsSoInstalled);
                // With a retry limit of 2, one failing sequence makes three attempts: counts 0 and
                // 1 pass the check, and 2 stops it.
                if (!sIsSoInstalled && sRetryTime < MAX_RETRY_TIME) {
                    sRetryTime++;
                    loadRemoteSo(libName);
                }
            }
        });
    }

    @Override
    public void prepare(Context context) {
        // Does not start a new load; it only prepares the system decoder and logs the current
        // flag.
        if (!sIsSoInstalled) {
            String libName = getLibraryName();
            this.systemDecoder.prepare(context);
            Logger2.info("Pexode", "retry load lib%s.so result=%b", new Object[]{libName, sIsSoInstalled});
        }
    }

    public static void setDecodeLocal10BitBySystem(boolean decodeLocal10BitBySystem) {
        sDecodeLocalBySystem = decodeLocal10BitBySystem;
    }

    public static boolean isDecodeLocal10BitAvifEnable() {
        return sDecodeLocalBySystem;
    }

    @Override
    public boolean isSupported(MimeType mimeType) {
        // False until the async load succeeds, whatever the mime type.
        return sIsSoInstalled && AvifMimeType.AVIF.isSame(mimeType);
    }

    @Override
    public boolean acceptInputType(int inputType, MimeType mimeType, boolean fromLocal) {
        // input type 3 (plain stream) cannot be decoded natively
        return inputType != 3;
    }

    @Override
    public boolean canDecodeIncrementally(MimeType mimeType) {
        // Always false, so the input must be fully available before decoding.
        return false;
    }

    @Override
    public MimeType detectMimeType(byte[] header) {
        // Returns null for non-AVIF headers and also while the library is missing, which leaves
        // the data for other decoders.
        if (sIsSoInstalled && AvifMimeType.AVIF.isMyHeader(header)) {
            return AvifMimeType.AVIF;
        }
        return null;
    }

    @Override
    public PexodeResult decode(RewindableStream rewindable, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        // This check comes before the size and sample work, so routed local input never reaches
        // native code.
        if (sDecodeLocalBySystem && options.fromLocal && this.systemDecoder != null) {
            return this.systemDecoder.decode(rewindable, options, listener);
        }
        // With no size known, a native call runs with the options so that it can set the
        // dimensions; byte input passes its own array as the output buffer, and descriptor input
        // passes null.
        if (!options.isSizeAvailable()) {
            // 1: byte buffer, 2: file descriptor, 3: unsupported stream
            if (rewindable.getInputType() == 1) {
                nativeDecodeBytesWithOutBuffer(rewindable.getBuffer(), rewindable.getBufferOffset(), rewindable.getBufferLength(), options, rewindable.getBuffer());
            } else {
                if (rewindable.getInputType() == 2) {
                    nativeDecodeFdWithOutBuffer(rewindable.getFD(), options, null);
                } else {
                    if (rewindable.getInputType() == 3) {
                        throw new NotSupportedException("Not support stream type when AvifImage decoding!");
                    }
                }
            }
        } else if (options.sampleSize != DecodeHelper.getLastSampleSizeInOptions(options)) {
            // Rescales the known size when sampleSize differs from the last recorded one. For
            // example, 1000x600 with sampleSize 2 gives width 1000/2 = 500 and height 600*500/1000
            // = 300.
            int nlastOutWidth = options.outWidth;
            options.outWidth = nlastOutWidth / options.sampleSize;
            options.outHeight = options.outHeight * options.outWidth / nlastOutWidth;
        }
        // Recording this makes a repeat call with the same sampleSize skip the rescale.
        DecodeHelper.setLastSampleSizeInOptions(options, options.sampleSize);
        // A bounds-only or cancelled request stops here, after the size work is done.
        if (options.justDecodeBounds || DecodeHelper.cancelledInOptions(options)) {
            return null;
        }
        // The first native pass may leave the size unset; then no bitmap is allocated.
        if (!options.isSizeAvailable()) {
            Logger2.error("Pexode", "AvifDecoder size unavailable before bitmap decoding");
            return null;
        }
        Bitmap returnBitmap;
        // Ashmem takes priority unless it is globally degraded; otherwise a fresh bitmap is used
        // when there is no inBitmap or reuse is degraded, and the supplied bitmap is used in all
        // other cases.
        if (options.enableAshmem && !DecodeHelper.instance().forcedDegrade2NoAshmem) {
            returnBitmap = decodeAshmem(rewindable, options, listener);
        } else if (options.inBitmap == null || DecodeHelper.instance().forcedDegrade2NoInBitmap) {
            returnBitmap = decodeNormal(rewindable, options);
        } else {
            returnBitmap = decodeInBitmap(rewindable, options, listener);
        }
        Logger2.error("Pexode", "AvifDecoder returnBitmap=%s", new Object[]{returnBitmap});
        return PexodeResult.wrap(returnBitmap);
    }

    @Override
    protected Bitmap decodeNormal(RewindableStream rewindable, PexodeOptions options) throws PexodeException {
        // Has no fallback: if the native decode fails, the allocated bitmap is dropped and null is
        // returned.
        Bitmap returnBitmap = FilledBitmapDecoder.newBitmap(options, false);
        if (doNativeDecode(rewindable, options, returnBitmap, false)) {
            return returnBitmap;
        }
        return null;
    }

    @Override
    protected Bitmap decodeAshmem(RewindableStream rewindable, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        Bitmap returnBitmap = FilledBitmapDecoder.newBitmap(options, true);
        if (doNativeDecode(rewindable, options, returnBitmap, true)) {
            return returnBitmap;
        }
        returnBitmap = null;
        // The fallback runs only when the request is not cancelled and degrading is allowed; the
        // listener then learns whether the normal decode succeeded.
        if (!DecodeHelper.cancelledInOptions(options) && options.allowDegrade2NoAshmem) {
            // Rewinding makes the retry read the input from its start.
            rewindable.rewind();
            returnBitmap = decodeNormal(rewindable, options);
            if (!DecodeHelper.cancelledInOptions(options)) {
                listener.onDegraded2NoAshmem(returnBitmap != null);
            }
        }
        return returnBitmap;
    }

    /**
     * Returns false without decoding when the bitmap fails validation or the input type is neither
     * 1 nor 2. Ashmem bitmaps, and normal bitmaps on API 26 and later, are written through a raw
     * pixel address; normal bitmaps on older API levels are written through a byte array of their
     * pixels.
     */
    private boolean doNativeDecode(RewindableStream rewindable, PexodeOptions options, Bitmap bitmap, boolean fromAshmem) {
        if (FilledBitmapDecoder.invalidBitmap(bitmap, options, "AvifDecoder decodeIntoBitmap")) {
            return false;
        }
        byte[] pixelBuffer = null;
        long pixelAddr = 0;
        if (fromAshmem) {
            pixelAddr = FilledBitmapDecoder.getPixelAddressFromBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT >= 26) {
            pixelAddr = FilledBitmapDecoder.getPixelAddressFromBitmap(bitmap);
            NdkCore.nativeUnpinBitmap(bitmap);
        } else {
            pixelBuffer = getPixelBufferFromBitmap(bitmap);
        }
        if (rewindable.getInputType() == 1) {
            if (pixelBuffer != null) {
                return nativeDecodeBytesWithOutBuffer(rewindable.getBuffer(), rewindable.getBufferOffset(), rewindable.getBufferLength(), options, pixelBuffer);
            }
            // A zero address means none was obtained, so control falls through to false.
            if (pixelAddr != 0) {
                return nativeDecodeBytesWithOutAddress(rewindable.getBuffer(), rewindable.getBufferOffset(), rewindable.getBufferLength(), options, pixelAddr);
            }
        } else if (rewindable.getInputType() == 2) {
            if (pixelBuffer != null) {
                return nativeDecodeFdWithOutBuffer(rewindable.getFD(), options, pixelBuffer);
            }
            if (pixelAddr != 0) {
                return nativeDecodeFdWithOutAddress(rewindable.getFD(), options, pixelAddr);
            }
        }
        return false;
    }

    @Override
    protected Bitmap decodeInBitmap(RewindableStream rewindable, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        // Decodes straight into the caller's bitmap. On failure it follows the same
        // rewind-and-fallback steps as decodeAshmem but reports onDegraded2NoInBitmap instead.
        Bitmap returnBitmap = options.inBitmap;
        if (doNativeDecode(rewindable, options, returnBitmap, false)) {
            return options.inBitmap;
        }
        returnBitmap = null;
        if (!DecodeHelper.cancelledInOptions(options) && options.allowDegrade2NoInBitmap) {
            rewindable.rewind();
            returnBitmap = decodeNormal(rewindable, options);
            if (!DecodeHelper.cancelledInOptions(options)) {
                listener.onDegraded2NoInBitmap(returnBitmap != null);
            }
        }
        return returnBitmap;
    }

    @Override
    public String toString() {
        return "AvifDecoder@" + Integer.toHexString(hashCode());
    }

    /**
     * Replays a result that arrived earlier; sDelayReport is not cleared here, so a listener set
     * later gets the same result replayed again.
     */
    public static void setRemoteSoLoadListener(RemoteSoLoadListener l) {
        mRemoteSoLoadListener = l;
        if (sDelayReport) {
            mRemoteSoLoadListener.loadFinished(sIsSoInstalled, sRetryTime);
        }
    }

    private static String getLibraryName() {
        // Used both for the remote load and in the lib%s.so log messages.
        return "pexavif";
    }

    /**
     * Each native entry returns the success flag that doNativeDecode passes on; the Address
     * variants take a raw pixel pointer and the Buffer variants take a Java byte array.
     */
    private static native boolean nativeDecodeBytesWithOutAddress(byte[] data, int offset, int length, PexodeOptions pexodeOptions, long pixelAddress);

    private static native boolean nativeDecodeBytesWithOutBuffer(byte[] data, int offset, int length, PexodeOptions pexodeOptions, byte[] pixelBuffer);

    private static native boolean nativeDecodeFdWithOutAddress(FileDescriptor fileDescriptor, PexodeOptions pexodeOptions, long pixelAddress);

    private static native boolean nativeDecodeFdWithOutBuffer(FileDescriptor fileDescriptor, PexodeOptions pexodeOptions, byte[] pixelBuffer);

    public interface RemoteSoLoadListener {
        /**
         * Called with the load result and the retry count at that moment: 0 for the first attempt,
         * up to 2.
         */
        void loadFinished(boolean result, int retryCount);
    }
}
