/*
 * Runs an image MediaStore query on the loader's background thread, turns each row whose DATA path
 * names an existing file into an ALHMediaAlbum, and hands that list to the callback. loadCursor
 * chains the query and the conversion, and the conversion closes the cursor, so the Cursor
 * returned and passed to deliverResult is already closed and the callback list is the usable
 * result.
 */
package com.briretec.video.framework.component.b.a;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.briretec.video.framework.component.b.MediaColumns;
import com.briretec.video.framework.component.b.MediaLoadCallback;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCursorLoader<T> extends CursorLoader {
    /**
     * May be null, in which case the built list is discarded.
     */
    private MediaLoadCallback<ALHMediaAlbum> callback;

    @Override
    protected Cursor onLoadInBackground() {
        return loadCursor();
    }

    public ImageCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                             MediaLoadCallback<ALHMediaAlbum> callback) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.callback = callback;
    }

    protected Cursor loadCursor(){
        Cursor cursor = (Cursor) super.onLoadInBackground();
        loadImageAlbums(cursor);
        return cursor;
    }

    private void loadImageAlbums(Cursor cursor){
        List<ALHMediaAlbum> items = new ArrayList<>();
        try {
            if (cursor != null && !cursor.isClosed()) {
                int imageCount = cursor.getCount();
                LogFacade.warn("CursorLoader", "loadLocalVideoThumbnail|imageCount = " + imageCount);
                if (imageCount > 0) {
                    cursor.moveToFirst();
                    do {
                        // getColumnIndexOrThrow throws if the query's projection lacks DATA; the
                        // catch below then ends the scan with the list gathered so far.
                        String path = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaColumns.IMAGE_PROJECTION[2]));
                        LogFacade.warn("CursorLoader", "loadLocalVideoThumbnail|imagePath = " + path);
                        // Skips rows with an empty path or whose file is no longer on disk even
                        // though MediaStore still lists it.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            ALHMediaAlbum image = new ALHMediaAlbum(false);
                            image.imagePath = path;
                            items.add(image);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs even after an exception, so a non-null callback gets one call per load,
            // possibly with an empty list.
            if (callback != null) {
                callback.onLoadFinished(items, false);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void deliverResult(Cursor cursor) {
        super.deliverResult(cursor);

        // Closes the delivered cursor once super has handed it on.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
