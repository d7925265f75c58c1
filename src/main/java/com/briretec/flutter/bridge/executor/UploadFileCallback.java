/*
 * Receives upload events from UploadFileManager2 and reposts success and failure onto the main
 * thread through the executor's mainHandler. The work is wrapped in UploadSuccessTask or
 * UploadFailedTask, which read this object's result, path and params. Start and progress events
 * are ignored.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

class UploadFileCallback implements UploadFileManager2.UploadCallback{
    final MethodChannel.Result result;
    final String nativePath;
    final Map params;
    final UploadFileExecutor outer;
    UploadFileCallback(UploadFileExecutor outer, MethodChannel.Result result, String nativePath, Map params) {
        this.outer = outer;
        this.result = result;
        this.nativePath = nativePath;
        this.params = params;
    }

    @Override
    public void onSuccess3(UploadFileData uploadFileData) {
        // The Flutter Result must be answered on the main thread, so the reply is posted rather
        // than sent from the thread that delivers this callback.
        outer.mainHandler.post(new UploadSuccessTask(this,uploadFileData));
    }

    @Override
    public void onStart3() {

    }

    @Override
    public void onProgress2(double v) {

    }

    @Override
    public void onFailure2(Exception e) {
        outer.mainHandler.post(new UploadFailedTask(this,e));
    }
}
