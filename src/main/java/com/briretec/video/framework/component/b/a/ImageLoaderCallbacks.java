/*
 * Creates the image loader for a LoaderManager: JPEG and PNG rows from external storage, newest
 * first, optionally limited to files directly inside folder. The list reaches the caller through
 * MediaLoadCallback, so the LoaderCallbacks result hooks do nothing.
 */
package com.briretec.video.framework.component.b.a;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.briretec.video.framework.component.b.MediaLoadCallback;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

public class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public Context context;
    public String folder;
    public long minDuration;
    public MediaLoadCallback<ALHMediaAlbum> callback;

    public ImageLoaderCallbacks(Context context, String folder, long minDuration, MediaLoadCallback<ALHMediaAlbum> callback) {
        this.context = context;
        this.folder = folder;
        this.minDuration = minDuration;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA};
        // With folder "/pics", DATA must match "/pics/%" but not "/pics/%/%", which keeps files in
        // that folder and drops those in subfolders; the parentheses make the MIME OR apply inside
        // the AND. A null or empty folder leaves only the MIME test.
        String selection = (folder != null && !folder.equals("")) ?
                MediaStore.Images.Media.DATA + " like ? and "+ MediaStore.Images.ImageColumns.DATA +" not like ? and ("+ MediaStore.Images.Media.MIME_TYPE + "=? or "+ MediaStore.Images.Media.MIME_TYPE + "=?)" :
                MediaStore.Images.Media.MIME_TYPE + "=? or "+ MediaStore.Images.Media.MIME_TYPE + "=?";
        // Arguments follow the placeholder order of the selection above.
        String[] selectionArgs = (folder != null && !folder.equals("")) ? new String[]{ folder + "/%", folder + "/%/%", "image/jpeg", "image/png"} :
                new String[]{ "image/jpeg", "image/png" };
        String sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
        return new ImageCursorLoader<>(context, uri, projection, selection, selectionArgs, sortOrder, callback);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
