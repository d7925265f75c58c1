/*
 * Records a voice clip for a consultation through AudioRecorder, writing to fixed PCM and MP3
 * paths on external storage. It reports start, whole-second progress, success and errors to a
 * single RecordCallback. startRecord begins recording only when all three permissions are held,
 * and requestRecordPermission asks for them without starting a recording afterwards.
 * realStartRecord builds the recorder once, and that recorder's callbacks update recordDuration,
 * isRecording and the listener, while stopRecord, clearRecord and destroy act on the same
 * recorder. When $ipChange is set, every method hands its call to ipc$dispatch with its signature
 * string and returns that result instead of running its body.
 */
package com.briretec.consult.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.briretec.imuikit.audio.AudioRecorder;
import com.briretec.manager.R;
import com.selvodor.helper.PermissionHelper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;
import com.taobao.runtimepermission.PermissionUtil;

public class SendAudioRecordHelper {

    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * 最长录取时间 一分钟
     */
    public static final int MAX_RECORD_DURATION_SECOND = 60;

    /**
     * Codes passed to onAudioRecordError; recorder errors that map to none of these arrive as 0.
     */
    public static final int ERROR_PERMISSION = 1;
    public static final int ERROR_TOO_SHORT = 2;
    public static final int ERROR_CANCELED = 3;

    /**
     * Receives the recording lifecycle: onAudioRecordStart once start() succeeds, progress in
     * whole seconds rounded up, then either success or an error code from the constants above.
     */
    public interface RecordCallback {

        void onAudioRecordStart();

        void onAudioRecordProgressUpdate(int seconds);

        void onAudioRecordSuccess();

        void onAudioRecordError(int errorCode, String message);
    }

    private AudioRecorder audioRecorder;
    private RecordCallback recordCallback;
    private String pcmFilePath;
    private String mp3FilePath;

    /**
     * Written by both onProgress and onFinish, so during recording it holds the latest progress
     * and afterwards the recorder's final duration.
     */
    private int recordDuration; // 录音时长 毫秒

    private int maxDurationSeconds = MAX_RECORD_DURATION_SECOND; // 最大录音时长 秒

    private boolean isRecording; // 是否正在录音
    /**
     * Changed only through setCanceled and never cleared here; while true, the next onFinish
     * reports ERROR_CANCELED instead of success.
     */
    private boolean isCanceled;

    private Context context;

    public int getRecordDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getRecordDuration.()I", new Object[]{this})).intValue();
        }
        return recordDuration;
    }

    public String getMp3FilePath() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getMp3FilePath.()Ljava/lang/String;", new Object[]{this}) : mp3FilePath;
    }

    public SendAudioRecordHelper(Context context) {
        this.context = context;
        // Both paths are fixed per package, so each recording overwrites the previous files and
        // getMp3FilePath always returns the same string.
        pcmFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/consult.pcm";
        mp3FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/consult.mp3";
    }

    public void startRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startRecord.()V", new Object[]{this});
            return;
        }
        // The casts require context to be an Activity; any other Context throws ClassCastException
        // here. Missing permissions produce ERROR_PERMISSION without prompting;
        // requestRecordPermission is the way to ask.
        boolean hasRecordAudioPermission = PermissionHelper.isPermissionGranted((Activity)context, "android.permission.RECORD_AUDIO");
        boolean hasExternalStoragePermission = PermissionHelper.isPermissionGranted((Activity)context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasReadPermission = PermissionHelper.isPermissionGranted((Activity)context, "android.permission.READ_EXTERNAL_STORAGE");
        if ((hasRecordAudioPermission && hasExternalStoragePermission && hasReadPermission)) {
            realStartRecord();
        } else {
            if (recordCallback != null) {
                recordCallback.onAudioRecordError(ERROR_PERMISSION, "Permission deny");
            }
        }

    }

    public void requestRecordPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestRecordPermission.()V", new Object[]{this});
            return;
        }
        // The task is built from the application rather than from context. A grant only logs, so
        // the caller must call startRecord again to record, while a denial shows a warning toast
        // through context.
        PermissionUtil
            .buildPermissionTask(GlobalConfig.getApplication(), new String[] {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            })
            .setTaskOnPermissionGranted(new Runnable() {
                    public static transient /* synthetic */ IpChange $ipChange;

                    @Override public void run() {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[] {this});
                        } else {
                            AHLog.Logd("TAG", "requestRecordPermission success");
                        }
                    }
                })
            .setTaskOnPermissionDenied(new Runnable() {
                    public static transient /* synthetic */ IpChange $ipChange;

                    @Override public void run() {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[] {this});
                        } else {
                            Toast.makeText(context, context.getString(R.string.ah_consult_record_warn), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
            .execute();
    }

    private void realStartRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("realStartRecord.()V", new Object[]{this});
            return;
        }
        // The recorder and its callback are created on first use and reused afterwards, with the
        // maximum duration and both paths taken from the values current at that moment.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(new AudioRecorder.RecordCallback() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onFinish(String path, int duration) {
                    // A finish after setCanceled(true) is reported as ERROR_CANCELED rather than
                    // success; recordDuration still takes the final duration.
                    if (!($ipChange instanceof IpChange)) {
                        AHLog.Loge("SendAudioRecordHelper", "AudioRecorder onAudioRecordSuccess:path:" + path + ",duration:" + duration);
                        recordDuration = duration;
                        isRecording = false;
                        if (recordCallback != null) {
                            if (!isCanceled) {
                                recordCallback.onAudioRecordSuccess();
                            } else {
                                recordCallback.onAudioRecordError(ERROR_CANCELED, "canceled by self");
                            }
                        }
                        return;
                    }
                    $ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;I)V", new Object[] {this, path, new Integer(duration)});
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (!($ipChange instanceof IpChange)) {
                        // Recorder codes 1, 2, 3 and 8 become ERROR_PERMISSION and 7 becomes
                        // ERROR_TOO_SHORT; anything else leaves errorKey at 0, which the listener
                        // receives along with the recorder's message.
                        int errorKey = 0;
                        // 将录音器的错误码映射为本类的错误码
                        switch (errorCode) {
                            case 8:
                            case 1:
                            case 2:
                            case 3:
                                errorKey = ERROR_PERMISSION;
                                break;
                            case 7:
                                errorKey = ERROR_TOO_SHORT;
                                break;
                            default:
                                break;
                        }
                        AHLog.Loge("SendAudioRecordHelper", "AudioRecorder onAudioRecordError:errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                        isRecording = false;
                        if (recordCallback != null) {
                            recordCallback.onAudioRecordError(errorKey, errorMsg);
                        }
                        return;
                    }
                    $ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[] {this, new Integer(errorCode), errorMsg});
                }

                @Override
                public void onProgress(int progress) {
                    if (!($ipChange instanceof IpChange)) {
                        AHLog.Logd("SendAudioRecordHelper", "AudioRecorder onAudioRecordProgressUpdate:" + progress);
                        // Progress is in milliseconds and is turned into rounded-up seconds, e.g.
                        // 2300 becomes 3.
                        recordDuration = progress;
                        if (recordCallback != null) {
                            recordCallback.onAudioRecordProgressUpdate(getRecordSeconds(progress));
                        }
                        return;
                    }
                    $ipChange.ipc$dispatch("onProgress.(I)V", new Object[] {this, new Integer(progress)});
                }
            }, maxDurationSeconds * 1000 /* 最大录音时长1分钟 */, 1000L, 200L, pcmFilePath, mp3FilePath);
        }

        // isRecording and onAudioRecordStart follow only a successful start(); a false return
        // leaves state unchanged and notifies nobody.
        boolean isStarted = audioRecorder.start();
        if (isStarted) {
            if(recordCallback != null) {
                AHLog.Logd("SendAudioRecordHelper", "onAudioRecordStart");
                recordCallback.onAudioRecordStart();
            }
            isRecording = true;
        }
    }

    public void stopRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopRecord.()V", new Object[]{this});
            return;
        }
        // isRecording is cleared immediately, but the outcome arrives later through onFinish or
        // onError from the recorder.
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        isRecording = false;
    }

    public void clearRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearRecord.()V", new Object[]{this});
            return;
        }
        // Releases the recorder while keeping the reference; unlike destroy, it neither stops it
        // nor drops it.
        if (audioRecorder != null) {
            audioRecorder.release();
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // The recorder and context are dropped only when a recorder exists; after that,
        // realStartRecord would build a fresh recorder.
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder = null;
            context = null;
        }
    }

    /**
     * 转换毫秒数为秒数
     * @param duration 毫秒
     * @return 秒
     */
    public int getRecordSeconds(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getRecordSeconds.(I)I", new Object[]{this, new Integer(duration)})).intValue();
        }
        // Rounds up to whole seconds: 1000 gives 1, 1001 gives 2, 0 gives 0.
        return duration % 1000 == 0 ? duration / 1000 : duration / 1000 + 1;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecordCallback.(Lcom/briretec/consult/audio/SendAudioRecordHelper$RecordCallback;)V", new Object[]{this, recordCallback});
        } else {
            this.recordCallback = recordCallback;
        }
    }

    public boolean isRecording() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("isRecording.()Z", new Object[]{this})).booleanValue() : isRecording;
    }

    /**
     * 取消录音
     * @param isCanceled
     */
    public void setCanceled(boolean isCanceled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCanceled.(Z)V", new Object[]{this, new Boolean(isCanceled)});
        } else {
            // Read by onFinish when it runs, so it should be set before the recorder finishes; it
            // stays set for later recordings until reset to false.
            this.isCanceled = isCanceled;
        }
    }
}
