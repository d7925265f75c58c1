/*
 * Runs a video MediaStore query on the background thread and keeps rows whose DATA file exists and
 * whose duration is at least minDuration, wrapping each as an ALHMediaAlbum with its raw and
 * formatted duration. loadCursor chains the query and this filtering, which reports the list to
 * the callback and closes the cursor before it is returned and delivered.
 */
package com.briretec.video.framework.component.b.b;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.briretec.video.framework.component.b.MediaColumns;
import com.briretec.video.framework.component.b.MediaLoadCallback;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.util.TimeUtils;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCursorLoader<T> extends CursorLoader {

    /**
     * Lower duration bound in the same units as the DURATION column, which MediaStore gives in
     * milliseconds; with 0 only negative durations are dropped.
     */
    private long minDuration;
    private MediaLoadCallback<ALHMediaAlbum> callback;

    @Override
    protected Cursor onLoadInBackground() {
        return loadCursor();
    }

    public VideoCursorLoader(Context context, Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder, long minDuration,
                             MediaLoadCallback<ALHMediaAlbum> callback) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.minDuration = minDuration;
        this.callback = callback;
    }

    protected Cursor loadCursor() {
        Cursor cursor = (Cursor) super.onLoadInBackground();
        loadVideoAlbums(cursor);
        return cursor;
    }

    private void loadVideoAlbums(Cursor cursor) {
        List<ALHMediaAlbum> items = new ArrayList<>();
        try {
            if (cursor != null && !cursor.isClosed()) {
                int videoCount = cursor.getCount();
                LogFacade.warn("CursorLoader", "loadLocalVideoThumbnail|videoCount = " + videoCount);
                if (videoCount > 0) {
                    cursor.moveToFirst();
                    do {
                        // Columns are found by name via VIDEO_PROJECTION[3] (DATA) and [1]
                        // (DURATION), so the query's projection must contain both or the catch
                        // ends the scan early.
                        String path = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaColumns.VIDEO_PROJECTION[3]));
                        LogFacade.warn("CursorLoader", "loadLocalVideoThumbnail|videoPath = " + path);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            long duration = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(MediaColumns.VIDEO_PROJECTION[1]));
                            // With minDuration 3000, a 2500 ms clip is skipped and a 3000 ms clip
                            // kept, since the test is inclusive.
                            if (duration >= minDuration) {
                                ALHMediaAlbum video = new ALHMediaAlbum(true);
                                video.duration = TimeUtils.formatDuration(duration);
                                video.durationLong = duration;
                                video.videoPath = path;
                                items.add(video);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs even after an exception, so a non-null callback gets one call per load with the
            // rows gathered so far.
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
