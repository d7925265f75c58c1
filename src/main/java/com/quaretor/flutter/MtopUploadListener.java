/*
 * Passes upload callbacks on to its superclass. On finish it also replies to the Flutter result
 * with the succeeded URL. The reply is posted to the main looper through UploadFinishRunnable,
 * because Flutter method channel results must be delivered on the platform main thread.
 */
package com.quaretor.flutter;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.upload.a_2;
import mtopsdk.mtop.upload.domain.b_2;

class MtopUploadListener extends a_2 {

    final UmpMtopPlugin plugin;
    final MethodChannel.Result result;
    MtopUploadListener(UmpMtopPlugin plugin, MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onProgress(final int progress) {
        super.onProgress(progress);
    }

    @Override
    public void onFinish(b_2 uploadBaseInfo, final String succeedUrl) {
        super.onFinish(uploadBaseInfo, succeedUrl);
        // The reply map holds exactly one entry, succeedUrl, set to the URL passed in.
        Map data = new HashMap();
        data.put("succeedUrl", succeedUrl);
        new Handler(Looper.getMainLooper()).post(new UploadFinishRunnable(this, data));
    }

    @Override
    public void onError(String fileCode, String code, String msg) {
        super.onError(fileCode, code, msg);
    }

}
