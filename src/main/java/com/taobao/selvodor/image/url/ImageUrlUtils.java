/*
 * Produces a display-sized variant of an image URL when the URL's host has a registered
 * transformer. resolveImageUrl calls resolveScaledImageUrl with percent 0. resolveScaledImageUrl
 * trims the URL and rejects GIFs and the listed gateway paths through isResizable. It then looks
 * up an ImageTransformer by host in the ImageUrlRewriter singleton. In every other case it returns
 * the trimmed URL unchanged.
 */
package com.taobao.selvodor.image.url;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.image.ImageUrlRewriter;
import com.taobao.selvodor.image.transformer.ImageTransformer;

/**
 * 图片 URL 工具类
 */
public class ImageUrlUtils {

    public static String resolveImageUrl(@NonNull Context context, String originUrl, int viewWidth, int viewHeight) {
        return resolveScaledImageUrl(context, originUrl, viewWidth, viewHeight, 0);
    }

    public static String resolveScaledImageUrl(@NonNull Context context, String originUrl, int viewWidth, int viewHeight, int percent) {
        String result;
        if (TextUtils.isEmpty(originUrl)) {
            // Null or empty input yields an empty string rather than null.
            result = "";
        } else {
            result = originUrl.trim();
            if (!isResizable(result)) {
                return result;
            }
            Uri uri = Uri.parse(result);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return result;
            }
            ImageUrlRewriter imageUrlRewriter = ImageUrlRewriter.getInstance();
            ImageTransformer imageTransformer = imageUrlRewriter.getTransformer(host);
            if (imageTransformer != null) {
                // Target width is the view width, or the screen width when the view is not yet
                // measured (0 or negative).
                int size = viewWidth;
                if (size <= 0) {
                    size = DensityUtils.getScreenWidth(context);
                }
                // A percent of 0 or less means 85%. For example, viewWidth 400 with percent 0 asks
                // for 400*85/100 = 340, and percent 50 asks for 200.
                String transUrl = imageTransformer.transform(result, size * (percent <= 0 ? 85 : percent) / 100);
                // An empty transformer result falls through to the trimmed original.
                if (!TextUtils.isEmpty(transUrl)) {
                    return transUrl;
                }
            }
        }
        return result;
    }

    public static boolean isResizable(String imgUrl) {
        return !isGifUrl(imgUrl) && !isOssGatewayUrl(imgUrl);
    }

    public static boolean isGifUrl(String imgUrl) {
        // Case-insensitive suffix test; null counts as not a GIF.
        return imgUrl != null ? imgUrl.toLowerCase().endsWith(".gif") : false;
    }

    public static boolean isOssGatewayUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        Uri uri = Uri.parse(imgUrl);
        String host = uri.getHost();
        String path = uri.getPath();
        // The host is compared ignoring case, but the path prefixes must match exactly.
        return host != null && path != null && host.equalsIgnoreCase("ossgw.cdn.example") && (path.startsWith("/webmedicalonline/") || path.startsWith("/yao-rx/"));
    }
}
