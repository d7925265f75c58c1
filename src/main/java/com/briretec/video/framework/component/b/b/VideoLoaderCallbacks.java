/*
 * Creates the video loader for a LoaderManager: MP4 rows from external storage, newest first by
 * DATE_ADDED, optionally limited to files directly inside folder, with minDuration passed on for
 * the loader's own filter. Results reach the caller through MediaLoadCallback, so the
 * LoaderCallbacks result hooks are empty.
 */
package com.briretec.video.framework.component.b.b;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.briretec.video.framework.component.b.MediaColumns;
import com.briretec.video.framework.component.b.MediaLoadCallback;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

public class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public Context context;
    public String folder;
    public long minDuration;
    public MediaLoadCallback<ALHMediaAlbum> callback;

    public VideoLoaderCallbacks(Context context, String folder, long minDuration, MediaLoadCallback<ALHMediaAlbum> callback) {
        this.context = context;
        this.folder = folder;
        this.minDuration = minDuration;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Without a context no loader can be built, so null is returned to the LoaderManager.
        if (context == null) return null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Both columns are read by name in VideoCursorLoader, so neither can be dropped.
        String[] projection = new String[] { MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA };
        // With folder "/videos", "/videos/a.mp4" matches, while "/videos/sub/b.mp4" also matches
        // "/videos/%/%" and is excluded.
        String selection = (folder != null && !folder.equals("")) ?
                MediaStore.Video.Media.DATA + " like ? and "+ MediaStore.Video.Media.DATA +" not like ? and "+ MediaStore.Video.Media.MIME_TYPE + "=?" :
                MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] selectionArgs = (folder != null && !folder.equals("")) ? new String[]{ folder + "/%", folder + "/%/%", "video/mp4"} :
                new String[]{ "video/mp4" };
        String sortOrder = MediaColumns.VIDEO_PROJECTION[4] + " DESC";
        return new VideoCursorLoader<>(context, uri, projection, selection, selectionArgs, sortOrder, minDuration, callback);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

}
