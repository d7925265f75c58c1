/*
 * Converts MediaStore rows into MediaInfo objects and produces sized JPEG thumbnails for images
 * and videos. fromCursor reads a row, treats media type 1 as image and 3 as video, and fills
 * missing fields from EXIF or from the video resolution string. getThumbnail routes on that same
 * type value to createImageThumbnail or createVideoThumbnail. Both cache their output in a
 * .thumbnails folder of the app's external cache, named from the md5 of the source path plus the
 * requested long edge. A shared in-progress list stops two callers from writing the same cache
 * file at once; the second caller gets null instead of waiting.
 */
package com.uc.platform.flutter.gallery.mediastore;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.flutter.gallery.image.ImageUtils;
import com.uc.platform.flutter.media.info.MediaInfo;
import com.uc.platform.flutter.media.info.ThumbnailInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class MediaStoreHelper {
    private static final String TAG = "UmpMediaPlugin";

    /**
     * Content uri of the external Files table, which covers images and videos in one query.
     */
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Column set for Files queries; fromCursor expects the first seven and reads width, height,
     * orientation, duration and resolution where present.
     */
    public static final String[] projection = new String[]{MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION,
            MediaStore.Video.Media.RESOLUTION,
    };
    /**
     * EXIF DateTime layout, with colons in the date part; it is parsed in the default time zone.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    /**
     * Canonical paths of thumbnails being written right now, guarded by synchronizing on the list
     * itself.
     */
    private static final LinkedList<String> sThumbnailsUrls = new LinkedList<>();

    public static MediaInfo fromCursor(Cursor cursor) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        mediaInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        mediaInfo.fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
        // originalSize receives the modification time, converted from seconds to milliseconds.
        mediaInfo.originalSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000L;
        mediaInfo.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        mediaInfo.title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
        // frameCount receives the raw media type, which the branches below test for 1 or 3.
        mediaInfo.frameCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
        // Optional columns that are absent fall back to sentinels: 0 for width, height and
        // encodedSize, 999 for scaleX and scaleY, and -1 for rotation and timestamp.
        mediaInfo.width = index == -1 ? 0 : cursor.getInt(index);
        index = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
        mediaInfo.height = index == -1 ? 0 : cursor.getInt(index);
        index = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
        mediaInfo.encodedSize = index == -1 ? 0 : cursor.getLong(index);
        index = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
        // 999 lies outside any valid latitude or longitude, so it marks missing coordinates.
        mediaInfo.scaleX = index == -1 ? 999D : cursor.getDouble(index);
        index = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
        mediaInfo.scaleY = index == -1 ? 999D : cursor.getDouble(index);
        // media_type 1 为图片，3 为视频
        if (mediaInfo.frameCount == 1) {
            index = cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION);
            mediaInfo.rotation = index == -1 ? -1 : cursor.getInt(index);
            // EXIF is opened only when at least one image field still holds its sentinel, and only
            // those fields are filled from it.
            if (mediaInfo.width <= 0 || mediaInfo.height <= 0 || mediaInfo.encodedSize <= 0 ||
                    mediaInfo.scaleX == 999D || mediaInfo.scaleY == 999D || mediaInfo.rotation == -1) {
                try {
                    ExifInterface exif = new ExifInterface(mediaInfo.path);
                    if (mediaInfo.width <= 0)
                        mediaInfo.width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    if (mediaInfo.height <= 0)
                        mediaInfo.height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    if (mediaInfo.encodedSize <= 0)
                        mediaInfo.encodedSize = parseExifDate(exif);
                    if (mediaInfo.scaleX == 999D || mediaInfo.scaleY == 999D) {
                        double[] ll = exif.getLatLong();
                        // getLatLong returns null when the file has no GPS tags, so the 999
                        // sentinels stay in place.
                        if (ll != null && ll.length == 2) {
                            mediaInfo.scaleX = ll[0];
                            mediaInfo.scaleY = ll[1];
                        }
                    }
                    if (mediaInfo.rotation == -1) {
                        mediaInfo.rotation = exif.getRotationDegrees();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (mediaInfo.frameCount == 3) {
            index = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            // timestamp receives the DURATION column for videos.
            mediaInfo.timestamp = index == -1 ? -1 : cursor.getInt(index);
            if (mediaInfo.width <= 0 || mediaInfo.height <= 0) {
                try {
                    String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    // The resolution string splits on "x", so "1920x1080" gives width 1920 and
                    // height 1080; malformed or missing values are caught and leave the dimensions
                    // as they were.
                    String[] res = resolution.split("x");
                    if (res.length == 2) {
                        mediaInfo.width = Integer.parseInt(res[0]);
                        mediaInfo.height = Integer.parseInt(res[1]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Runs for every media type, after both branches have filled what they can.
        mediaInfo.applyFallbackSize();
        mediaInfo.swapDimensionsIfRotated();
        return mediaInfo;
    }

    /**
     * Converts the EXIF DateTime plus optional sub-second digits into epoch milliseconds,
     * returning 0 when the tag is missing or cannot be parsed.
     */
    private static long parseExifDate(ExifInterface exif) {
        try {
            Date date = format.parse(exif.getAttribute(ExifInterface.TAG_DATETIME));
            if (date == null) {
                return 0;
            }
            long time = date.getTime();
            String subSecTime = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME);
            if (subSecTime != null) {
                try {
                    long sub = Long.parseLong(subSecTime);
                    // Cuts the sub-second digits down to at most 1000: "123456" gives 12345, then
                    // 1234, then 123, and adds that as milliseconds.
                    while (sub > 1000) {
                        sub /= 10;
                    }
                    time += sub;
                } catch (NumberFormatException ignore) {
                }
            }
            return time;
        } catch (Exception ignore) {
            return 0;
        }
    }

    public static ThumbnailInfo getThumbnail(int frameCount, String url, int longEdge) {
        try {
            // Type 3 gives a video thumbnail and type 1 an image thumbnail; any other type, or any
            // throwable, yields null.
            if (frameCount == 3) {
                return createVideoThumbnail(url, longEdge);
            } else if (frameCount == 1) {
                return createImageThumbnail(url, longEdge);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "get thumbnail fail", throwable);
        }
        return null;
    }

    /**
     * Reads only the image bounds and picks a power-free sample size: the larger of each side
     * divided by longEdge, rounded. A 4000x3000 image with longEdge 1000 gives ratios 4 and 3, so
     * inSampleSize is 4.
     */
    private static BitmapFactory.Options decodeOriginal(String url, int longEdge) {
        Size size = new Size(longEdge, longEdge);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // RGB_565 halves memory per pixel compared with ARGB_8888 when these options are later
        // used for a full decode.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(url, opts);
        int width = opts.outHeight;
        int height = opts.outWidth;
        if (width > size.getHeight() || height > size.getWidth()) {
            final int heightRatio = Math.round((float) width / size.getHeight());
            final int widthRatio = Math.round((float) height / size.getWidth());
            opts.inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return opts;
    }

    private static String getCacheFileName(String originalUrl, int longEdge) {
        // Including longEdge keeps separate cache files per requested size, e.g. "<md5>_256.jpg"
        // and "<md5>_512.jpg" for one source.
        return ImageUtils.md5(originalUrl) + "_" + longEdge + ".jpg";
    }

    public static ThumbnailInfo createImageThumbnail(String url, int longEdge) {
        try {
            ThumbnailInfo info = new ThumbnailInfo();
            info.format = "image/jpeg";
            BitmapFactory.Options opts = decodeOriginal(url, longEdge);
            // A sample size of 1, as for a 1200-pixel side with longEdge 1000 (ratio rounds to 1),
            // means the original file itself is returned without caching.
            if (opts.inSampleSize == 1) {
                info.url = url;
                info.width = opts.outWidth;
                info.height = opts.outHeight;
                return info;
            }

            File dir = new File(PlatformInnerAPI.getApplication().getExternalCacheDir(), ".thumbnails");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, getCacheFileName(url, longEdge));
            // The canonical path is both the returned url and the key in the in-progress list, so
            // two spellings of one path share a single entry.
            info.url = file.getCanonicalPath();
            if (!file.exists()) {
                // If another caller is already writing this file, return null at once rather than
                // read a half-written file.
                synchronized (sThumbnailsUrls) {
                    if (sThumbnailsUrls.contains(info.url)) {
                        return null;
                    }
                    sThumbnailsUrls.add(info.url);
                }
                // 缩略图不存在，生成本地缓存
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = ImageUtils.decodeRotatedBitmap(url, opts);
                ImageUtils.saveBitmap(file, bitmap);
                synchronized (sThumbnailsUrls) {
                    sThumbnailsUrls.remove(info.url);
                }
            }

            // Bounds are read back from the cached JPEG, so width and height reflect the rotated,
            // sampled result rather than the source.
            opts = decodeOriginal(info.url, longEdge);
            info.width = opts.outWidth;
            info.height = opts.outHeight;
            info.size = new File(info.url).length();
            return info;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "create image thumbnail fail", throwable);
        }
        return null;
    }

    /**
     * Unlike images, every video gets a cached JPEG frame; there is no case that returns the
     * source path.
     */
    public static ThumbnailInfo createVideoThumbnail(String url, int longEdge) {
        try {
            ThumbnailInfo info = new ThumbnailInfo();
            info.format = "image/jpeg";
            File dir = new File(PlatformInnerAPI.getApplication().getExternalCacheDir(), ".thumbnails");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, getCacheFileName(url, longEdge));
            info.url = file.getCanonicalPath();
            if (!file.exists()) {
                synchronized (sThumbnailsUrls) {
                    if (sThumbnailsUrls.contains(info.url)) {
                        return null;
                    }
                    sThumbnailsUrls.add(info.url);
                }
                // 缩略图不存在，生成本地缓存
                int kind;
                // Maps longEdge to a platform thumbnail kind: above 512 gives full screen, above
                // 128 gives mini, and 128 or less gives micro, so 300 selects MINI_KIND.
                if (longEdge > 512) {
                    kind = MediaStore.Images.Thumbnails.FULL_SCREEN_KIND;
                } else if (longEdge > 128) {
                    kind = MediaStore.Images.Thumbnails.MINI_KIND;
                } else {
                    kind = MediaStore.Images.Thumbnails.MICRO_KIND;
                }
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, kind);
                ImageUtils.saveBitmap(file, bitmap);
                synchronized (sThumbnailsUrls) {
                    sThumbnailsUrls.remove(info.url);
                }
            }

            // Only the bounds of the cached frame are decoded, to report its real size and the
            // file length.
            BitmapFactory.Options opts = decodeOriginal(info.url, longEdge);
            info.width = opts.outWidth;
            info.height = opts.outHeight;
            info.size = new File(info.url).length();
            return info;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "create video thumbnail fail", throwable);
        }
        return null;
    }
}
