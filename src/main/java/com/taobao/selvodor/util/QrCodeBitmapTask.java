/*
 * Generates a QR code bitmap on a background thread from the first string parameter. It then sets
 * the bitmap on the target ImageView on the UI thread; the logo and the target are fixed when the
 * task is built.
 */
package com.taobao.selvodor.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

final class QrCodeBitmapTask extends AsyncTask {

    final Bitmap logo;
    final ImageView target;

    QrCodeBitmapTask(Bitmap logo, ImageView target) {
        this.logo = logo;
        this.target = target;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // QrCodeHelper passes a String[] as the varargs array, so this cast holds.
        return generateBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object object) {
        // Runs on the UI thread. An empty input string gives a null bitmap, which leaves the view
        // unchanged.
        showBitmap((Bitmap) object);
    }

    protected Bitmap generateBitmap(String... params) {
        String data = params[0];
        if (!TextUtils.isEmpty(data)) {
            return QrCodeHelper.createQrCodeBitmap(data, logo);
        }
        return null;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            target.setImageMatrix(null);
            target.setImageBitmap(bitmap);
        }
    }
}
