/*
 * Static image helpers. decodeSampledBitmap reads a file's dimensions first, then decodes it
 * downsampled to about targetSize pixels, with calculateInSampleSize and computeSampleSize
 * choosing the step. appendCacheKey adds AHIMOsskey and AHIMType query parameters to network image
 * URLs that carry neither.
 */
package com.briretec.client.uitils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;

public class ImageHelper {

    public static final Bitmap decodeSampledBitmap(String path, int targetSize) {
        if(path == null) return null;
        // A null path or a missing file returns null before any decoding.
        if(!new File(path).exists()) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the bounds, filling outWidth and outHeight without
        // allocating pixels; RGB_565 stays set for the second pass.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);
        // targetSize is a pixel budget, not a side length: a 4000x3000 file with targetSize
        // 1000000 gets sample size 4 and decodes to 1000x750.
        opts.inSampleSize = calculateInSampleSize(opts, -1, targetSize);
        opts.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, opts);
        }catch (OutOfMemoryError e){
            System.gc();
            Log.e("Bitmap", "OutOfMemoryError");
            return null;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 round up to a power of two (5 becomes 8); larger sizes round up to a
        // multiple of 8 (12 becomes 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // A value of -1 disables either limit. The pixel limit gives the smallest factor that
        // keeps w*h/factor² within budget; the side limit gives the largest factor that keeps both
        // sides at least minSideLength.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static String appendCacheKey(String url, String ossKey, String imageType) {
        try {
            if (!TextUtils.isEmpty(ossKey) && URLUtil.isNetworkUrl(url)) {
                if (TextUtils.isEmpty(imageType)) {
                    imageType = "";
                }
                Uri uri = Uri.parse(url);
                boolean hasQuery = !TextUtils.isEmpty(uri.getQuery());
                String encodedOssKey = Uri.encode(ossKey);
                if (!TextUtils.isEmpty(uri.getQueryParameter("AHIMOsskey"))) {
                    Log.d("ImageHelper", "appendCacheKeyInfoToUrl IMAGEKEY_OSSKEY existed");
                    return url;
                } else if(!TextUtils.isEmpty(uri.getQueryParameter("AHIMType"))) {
                    Log.d("ImageHelper", "appendCacheKeyInfoToUrl IMAGEKEY_AHIMTYPE existed");
                    return url;
                } else {
                    // For ossKey a/b and type png, a URL already holding ?x=1 gets
                    // &AHIMOsskey=a%2Fb&AHIMType=png appended; an empty type leaves AHIMType
                    // blank.
                    return url + (hasQuery ? "&" : "?") + "AHIMOsskey" + "=" + encodedOssKey + "&"
                            + "AHIMType" + "=" + imageType;
                }
            } else {
                return url;
            }
        } catch (Exception e) {
            Log.e("ImageHelper", "appendCacheKeyInfoToUrl:" + e.getMessage());
            return url;
        }
    }
}
