/*
 * Relays mtop file-upload callbacks to the owning AudioRecorder. onStart clears the recorder's
 * url. onFinish forwards the server string with what=1, and onError forwards "error" with what=2.
 * Both go through AudioRecorder.sendMessage, which also clears the recorder's uploading flag.
 */
package com.tmall.wireless.webview.plugins;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Upload listener that reports the upload result to the recorder's handler.
 */
public class AudioRecorder$1 extends DefaultFileUploadListener {

    /**
     * When non-null, each callback hands its call to this object with a signature string and skips
     * its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * The recorder whose url, isUpLoader and mHandler these callbacks update.
     */
    public final AudioRecorder recorder;

    public AudioRecorder$1(final AudioRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        // Cleared at start so a url left by an earlier upload cannot be read as this upload's
        // result.
        this.recorder.url = null;
        super.onStart();
    }

    @Override
    public void onProgress(int percent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, percent});
            return;
        }
        super.onProgress(percent);
    }

    @Override
    public void onFinish(UploadFileInfo uploadFileInfo, String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/UploadFileInfo;Ljava/lang/String;)V", new Object[]{this, uploadFileInfo, s});
            return;
        }
        super.onFinish(uploadFileInfo, s);
        // what=1 tells the handler that message.obj holds the string passed in here.
        this.recorder.sendMessage(s, 1);

    }

    @Override
    public void onError(String s, String s1, String s2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, s1, s2});
            return;
        }
        super.onError(s, s1, s2);
        // The url is set before sendMessage, which copies it into message.obj with what=2.
        this.recorder.url = "error";
        this.recorder.sendMessage(this.recorder.url, 2);

    }

}
