/*
 * Drives voice recording into fixed consult.pcm and consult.mp3 paths in the app's cache
 * directory. It lazily creates one AudioRecorder with a 60 s maximum, a 1 s minimum and 200 ms
 * progress ticks. checkPermissionAndStart either requests the microphone permission or starts
 * recording. Starting notifies the listener and sets recording only when the recorder accepts.
 * Pause and cancel call the recorder's stop, and release calls its release.
 */
package com.briretec.imuikit.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.briretec.ahpermission.PermissionHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class SendAudioRecordHelper {
    /**
     * Multiplied by 1000 for the recorder's maximum, so 60 becomes 60000 ms.
     */
    private int maxDurationSeconds = 60;
    private AudioRecorder recorder;
    private String mp3Path;
    private String pcmPath;

    int recordedSeconds; //录制时长（单位：秒）
    boolean recording; //是否录制中
    boolean autoSend; //是否开启自动发送功能
    RecordStateListener listener;
    Context context;

    public int getRecordedSeconds() {
        return recordedSeconds;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public SendAudioRecordHelper(Context context) {
        this.context = context;
        // Every recording reuses these two paths, and AudioRecorder deletes and recreates the PCM
        // file on each start.
        pcmPath = getStorageDir() + "/consult.pcm";
        mp3Path = getStorageDir() + "/consult.mp3";
    }
 
    public interface RecordStateListener {
        public void onStart();

        public void onProgress(int seconds);

        //录制完成回调，autoSended==true表示已自动发送
        public void onStop(int seconds, String mp3Path, boolean autoSended);

        public void onCancel();
    }

    private String getStorageDir() {
        // External cache is used when storage is mounted or non-removable, and only if that
        // directory exists; otherwise internal cache is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) // check sdcard is mounted
                || !Environment.isExternalStorageRemovable()) // or memory card is not removable
                && null != GlobalConfig.getApplication().getExternalCacheDir()) {
            return GlobalConfig.getApplication().getExternalCacheDir().getPath();
        } else {
            return GlobalConfig.getApplication().getCacheDir().getPath();
        }
    }
    public void checkPermissionAndStart() {
        // context must be an Activity here, or the cast throws.
        if(PermissionHelper.PermissionRequest.shouldRequestPermission(Manifest.permission.RECORD_AUDIO,(Activity) context)){
            // Requesting does not start recording; the granted callback only logs.
            requestPermissionAndStart();
        }else{
            startRecording();
        }
    }
    public void requestPermissionAndStart() {
        // The request uses the application context, not the activity.
        PermissionHelper.newTask(GlobalConfig.getApplication(), new String[]{Manifest.permission.RECORD_AUDIO})
                .setGrantedCallback(new PermissionGrantedTask(this))
                .setDeniedCallback(new PermissionDeniedToast(this))
                .checkSecurityAndRequest();
    }
    private void startRecording() {
        // The recorder is reused across recordings; cancelRecording nulls it so the next start
        // builds a new one.
        if (recorder == null) {
            recorder = new AudioRecorder(new AudioRecordCallback(this),
                    maxDurationSeconds * 1000, 1000, 200, pcmPath, mp3Path);
        }

        // start() returns false while a previous recording is running or cleaning up, and then
        // neither the listener nor recording changes.
        if (recorder.start()) {
            if (listener != null) {
                LogFacade.info("SendAudioRecordHelper", "onAudioRecordStart");
                listener.onStart();
            }
            recording = true;
        }
    }

    public void pauseRecording() {
        if (recorder != null) {
            // stop() reports through onFinish or onError; a later start records a new file rather
            // than resuming.
            recorder.stop();
        }
        recording = false;
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }

    public void cancelRecording() {
        if (recorder != null) {
            // Drops the recorder and the context, but context is cleared only when a recorder
            // existed; the recorder's release() is not called here.
            recorder.stop();
            recorder = null;
            context = null;
        }
    }

    public int toSeconds(int milliseconds) {
        // Rounds up to whole seconds: 1500 gives 2, 2000 gives 2 and 0 gives 0.
        if (milliseconds % 1000 == 0) {
            return milliseconds / 1000;
        } else {
            return milliseconds / 1000 + 1;
        }
    }

    public void setListener(RecordStateListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }
}
