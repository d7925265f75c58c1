/*
 * Receives the media scanner's completion callback for one scan and logs the path and content uri.
 * It then posts a ScanResultRunnable to the UI thread, which answers the stored callback with
 * whether a uri came back.
 */
package com.uc.platform.flutter.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.uc.platform.base.util.ThreadUtils;

import io.flutter.plugin.common.MethodChannel;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final MediaPlugin handler;
    final MethodChannel.Result callback;

    MediaScanCompletedListener(MediaPlugin handler, MethodChannel.Result callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScannerConnection", "onScanCompleted() : " + path + "  uri: " + uri);
        ThreadUtils.runOnUiThread(new ScanResultRunnable(this, uri));
    }
}
