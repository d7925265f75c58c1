package com.taobao.selvodor.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.briretec.video.framework.util.MediaUtils;

import java.io.Closeable;
import java.io.File;

/**
 * Helpers of the album filter page: the picked image's file, its EXIF rotation, quiet closing.
 */
public class CropUtil {

    /** Degrees the image must be turned to stand upright; 0 when unknown or file is null. */
    public static int getExifRotation(File file) {
        if (file == null) {
            return 0;
        }
        return MediaUtils.getExifRotation(file.getAbsolutePath());
    }

    /** The local file behind a file: or content: uri, or null when it has none. */
    public static File getFromMediaUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    if (!TextUtils.isEmpty(path)) {
                        return new File(path);
                    }
                }
            } catch (Exception e) {
                // a provider without the data column: no local file
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // ignored
        }
    }
}
