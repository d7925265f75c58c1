package com.taobao.selvodor.nurse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;

import com.taobao.diandian.util.LogFacade;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.ab.RecordFileUploadTask;
import com.taobao.selvodor.ab.UploadParam;
import com.taobao.selvodor.ab.UploadResult;
import com.taobao.selvodor.service.NurseRecordingService;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.NurseFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the service of one order (the page starts and stops it through the record jsbridge):
 * the recorder writes android_<doctor>_<order>_<index>.aac under the nurse folder, the floating
 * window shows the duration, and a stopped recording is uploaded. A failed upload keeps its file
 * and is tried again when the network comes back; a finished one deletes it. While it records, the
 * recording service holds the "service recording" notification in the foreground.
 */
public class NurseAudioRecordManager {
    private static final String TAG = "NurseAudioRecordManager";
    private static final NurseAudioRecordManager instance = new NurseAudioRecordManager();

    /** Told whether a recording was stopped. */
    public abstract static class StopCallback {
        public abstract void onStopped(boolean stopped);
    }

    private Context context;
    private WeakReference<Activity> activityRef;
    private boolean recording;
    private final List<String> pendingUploads = new ArrayList<>();

    public static NurseAudioRecordManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        if (activity != null) {
            context = activity.getApplicationContext();
            activityRef = new WeakReference<>(activity);
        }
        RecordWindowManager.getInstance().init();
        // Recordings left from an earlier run (the app was killed while uploading) go up again.
        File dir = context != null ? new File(NurseFileUtils.getNurseDir(context)) : null;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".aac") && !pendingUploads.contains(f.getAbsolutePath())
                        && !(recording && f.getAbsolutePath().equals(AudioRecorder.getInstance().getFilePath()))) {
                    pendingUploads.add(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Starts recording for the order; a recording already running is kept and this call refused.
     */
    public boolean recordAudioByOrderId(String orderId, String source) {
        LogFacade.warn(TAG, "recordAudioByOrderId orderId:" + orderId + " source:" + source);
        Context ctx = context != null ? context : GlobalConfig.getApplication();
        if (ctx == null || orderId == null || recording) {
            return false;
        }
        Pair<String, Long> path = NurseFileUtils.createRecordFilePath(ctx, DoctorPrefs.getInstance().getDoctorId(), orderId);
        if (!AudioRecorder.getInstance().startRecord(path.first, orderId, path.second)) {
            return false;
        }
        recording = true;
        RecordWindowManager.getInstance().startRecording();
        Intent service = new Intent(ctx, NurseRecordingService.class);
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            service.putExtra("notification", NurseNotificationHelper.getInstance().buildAudioNotification(activity));
        }
        ctx.startService(service);
        return true;
    }

    /**
     * Stops the recording and uploads its file; the callback hears whether one was running.
     */
    public void stopRecord(String source, StopCallback callback) {
        LogFacade.warn(TAG, "stopRecord source:" + source + " recording:" + recording);
        boolean wasRecording = recording;
        if (recording) {
            String filePath = AudioRecorder.getInstance().getFilePath();
            AudioRecorder.getInstance().stopRecord();
            RecordWindowManager.getInstance().stopRecording();
            recording = false;
            stopRecordingService();
            upload(filePath, source);
        }
        if (callback != null) {
            callback.onStopped(wasRecording);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Uploads again every recording whose upload failed. */
    public void reUploadOnNetChange() {
        for (String filePath : new ArrayList<>(pendingUploads)) {
            upload(filePath, "reUploadOnNetChange");
        }
    }

    /**
     * Status 1 is an upload that went up: its file is deleted. Any other keeps the file for the
     * next try.
     */
    public void onFileUploadFinished(UploadResult result) {
        if (result == null) {
            return;
        }
        LogFacade.warn(TAG, "onFileUploadFinished status:" + result.getStatus() + " file:" + result.getFilePath());
        if (result.getStatus() == 1) {
            pendingUploads.remove(result.getFilePath());
            NurseFileUtils.deleteFile(result.getFilePath());
        } else if (!pendingUploads.contains(result.getFilePath())) {
            pendingUploads.add(result.getFilePath());
        }
    }

    /** Logout: a running recording stops without upload callbacks; its file waits for the next start. */
    public void onDestroy() {
        if (recording) {
            String filePath = AudioRecorder.getInstance().getFilePath();
            AudioRecorder.getInstance().stopRecord();
            RecordWindowManager.getInstance().stopRecording();
            recording = false;
            stopRecordingService();
            if (filePath != null && !pendingUploads.contains(filePath)) {
                pendingUploads.add(filePath);
            }
        }
    }

    public List<String> getPendingUploads() {
        return new ArrayList<>(pendingUploads);
    }

    private void stopRecordingService() {
        Context ctx = context != null ? context : GlobalConfig.getApplication();
        if (ctx != null) {
            ctx.stopService(new Intent(ctx, NurseRecordingService.class));
        }
    }

    private void upload(String filePath, String source) {
        UploadParam param = NurseFileUtils.getUploadParam(filePath);
        if (param == null) {
            LogFacade.error(TAG, "upload skipped, bad file name:" + filePath);
            return;
        }
        param.setSource(source);
        if (!pendingUploads.contains(filePath)) {
            pendingUploads.add(filePath);
        }
        new RecordFileUploadTask(param).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
