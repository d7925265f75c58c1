package com.renvino.media.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device's media codecs can do.
 */
public class CodecSupportUtils {

    /**
     * The codecs of the device for mime: encoders when encoder, else decoders.
     */
    public static List<MediaCodecInfo> selectCodecs(String mime, boolean encoder) {
        List<MediaCodecInfo> result = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Whether a codec of the device takes format.
     */
    public static boolean isSupportFormatCompat(String mime, MediaFormat format, boolean encoder) {
        for (MediaCodecInfo info : selectCodecs(mime, encoder)) {
            try {
                if (info.getCapabilitiesForType(mime).isFormatSupported(format)) {
                    return true;
                }
            } catch (RuntimeException ignored) {
                // a codec that cannot describe itself does not count
            }
        }
        return false;
    }

    /**
     * Whether a codec of the device handles video of width x height (inputPath names the source
     * being converted, for the log).
     */
    public static boolean isSupportSize(String mime, String inputPath, int width, int height, boolean encoder) {
        for (MediaCodecInfo info : selectCodecs(mime, encoder)) {
            try {
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(mime).getVideoCapabilities();
                if (video != null && video.isSizeSupported(width, height)) {
                    return true;
                }
            } catch (RuntimeException ignored) {
                // a codec that cannot describe itself does not count
            }
        }
        android.util.Log.i("CodecSupportUtils", "no codec for " + width + "x" + height + " of " + inputPath);
        return false;
    }
}
