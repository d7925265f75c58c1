/*
 * Builds a QR code bitmap off the main thread with the given QrCodeGenerator, then sets it on the
 * poster's QR code image in onPostExecute on the main thread.
 */
package com.briretec.share.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.briretec.share.core.QrCodeGenerator;
import com.briretec.share.core.util.ShareLog;

class QrCodeTask extends AsyncTask<String, Void, Bitmap> {

    final SharePosterView posterView;
    final QrCodeGenerator provider;
    final String url;

    QrCodeTask(SharePosterView posterView, QrCodeGenerator provider, String url) {
        this.posterView = posterView;
        this.provider = provider;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected Bitmap loadBitmap(String... params) {
        String url = params[0];
        Bitmap bitmap = null;

        // The executed argument only gates generation: an empty first parameter yields null, while
        // the bitmap itself is built from the url field.
        if (!TextUtils.isEmpty(url)) {
            bitmap = provider.createQrBitmap(posterView.getContext(), this.url);
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        // A null bitmap leaves the QR image unchanged and nothing is logged.
        if (bitmap != null) {
            posterView.qrCodeImage.setImageMatrix(null);
            posterView.qrCodeImage.setImageBitmap(bitmap);
            ShareLog.logMonitor("QRCODE_BITMAP_CREATE", this.url);
        }
    }
}
