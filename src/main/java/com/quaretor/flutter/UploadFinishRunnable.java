/*
 * Sends the upload reply map to the listener's Flutter result and logs that the reply went out.
 * MtopUploadListener posts it to the main looper.
 */
package com.quaretor.flutter;

import android.util.Log;

import java.util.Map;

class UploadFinishRunnable implements Runnable {

    final MtopUploadListener listener;
    final Map data;
    UploadFinishRunnable(MtopUploadListener listener, Map data) {
        this.listener = listener;
        this.data = data;
    }
    @Override
    public void run() {
        listener.result.success(data);
        Log.e("UmpMtopPlugin", "invokeMethod upload end");
    }

}
