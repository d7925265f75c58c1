/*
 * Decodes codes from a picture off the main thread. It loads the image at the URI into a bitmap,
 * runs the worker's shared picture engine over it and passes the result to the callback. Any
 * failure in loading or decoding is caught, so the callback still runs, with a null result.
 */
package com.briretec.scan.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.briretec.scan.util.BitmapLoader;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

class DecodePictureTask implements Runnable {

    final ScanEngineWorker worker;
    final Context context;
    final Uri uri;
    final ScanEngine.ScanResultCallback callback;

    DecodePictureTask(ScanEngineWorker worker,
                      Context context,
                      Uri uri,
                      ScanEngine.ScanResultCallback callback) {
        this.worker = worker;
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        MultiMaScanResult result = null;
        try {
            Context applicationContext = context.getApplicationContext();
            bitmap = BitmapLoader.load(applicationContext, uri);
            // The picture engine is created on first use and kept on the worker, so later picture
            // scans reuse it and ScanEngineWorker.release destroys it.
            if (worker.pictureEngine == null) {
                worker.pictureEngine = new MaPictureEngineServiceImpl();
            }
            result = worker.pictureEngine.processMultiMa(bitmap, 4, false);
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            // The bitmap is recycled in finally, after processMultiMa has returned, so its memory
            // is freed on both success and failure.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // This sits outside the try, so the callback is reached even when loading threw and result
        // is still null.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
