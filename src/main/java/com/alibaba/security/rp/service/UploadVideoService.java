/*
 * Starts one asynchronous upload for each video path in a start intent and tracks the pending
 * uploads until the last one is removed, at which point the service stops itself. onStartCommand
 * stores the token and session mode from the intent and then calls uploadVideo once per path.
 * uploadVideo builds a remote directory from the service's creation date, the token and the video
 * type, and registers a listener under a task id. Other classes reach the private removeTask and
 * reportEvent only through the two static accessors.
 */
package com.alibaba.security.rp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.utils.FileUtils2;
import com.alibaba.security.rp.utils.MtopHelper;
import com.alibaba.security.rp.utils.UploadTaskManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.IUploaderManager;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 提交采集的视频文件
 */
public class UploadVideoService extends Service {

    /**
     * When this hook is set, every method passes its arguments to ipc$dispatch with a signature
     * string and returns that result instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Read from each start intent, and used both in the upload directory and in event parameters;
     * while it is null, uploadVideo starts nothing.
     */
    private String verifyToken;
    /**
     * Chooses between the session and sessionless event APIs in reportEvent.
     */
    private boolean sessionless;
    /**
     * Holds the ids of pending uploads as decimal index strings such as "0" and "1"; null means no
     * batch is pending.
     */
    private List<String> taskIds;
    private IUploaderManager uploaderManager;
    /**
     * Created once in onCreate, so every upload during the service's life uses that creation day
     * in its directory, not the day the upload runs.
     */
    private Calendar calendar;

    /**
     * Gives other classes access to the private removeTask; the index passed must match an id
     * added in onStartCommand.
     */
    public static void removeTask(UploadVideoService service, int i) {
        service.removeTask(i);
    }

    public static void reportEvent(UploadVideoService service, String type, String url) {
        service.reportEvent(type, url);
    }

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        super.onCreate();
        calendar = Calendar.getInstance();
        uploaderManager = UploaderCreator.get();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        // Returns null, so the service can only be started and never bound.
        return ipChange != null ? (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent}) : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("onStartCommand.(Landroid/content/Intent;II)I", new Object[]{this, intent, new Integer(flags), new Integer(startId)})).intValue();
        }
        Log.d("UploadVideoService", "onStartCommand start ...");
        // Each start overwrites the token, the session flag and, when paths are present, the whole
        // taskIds list, so a second start replaces any batch still pending.
        verifyToken = intent.getStringExtra("verifyToken");
        sessionless = intent.getBooleanExtra("sessionless", false);
        String[] videoPaths = intent.getStringArrayExtra("videoPaths");
        String[] videoTypes = intent.getStringArrayExtra("videoTypes");
        Log.d("UploadVideoService", "... verifyToken=" + (verifyToken != null ? "***" : null) + " sessionless=" + sessionless);
        Log.d("UploadVideoService", "... videoPaths=" + Arrays.toString(videoPaths));
        Log.d("UploadVideoService", "... videoTypes=" + Arrays.toString(videoTypes));
        // When videoPaths is null or empty, nothing is uploaded and taskIds keeps its previous
        // value.
        if (videoPaths != null && videoPaths.length > 0) {
            taskIds = new ArrayList<>();
            // Each index is used in both arrays, so videoTypes must have at least as many entries
            // as videoPaths; for example, two paths give taskIds ["0","1"] and two uploadVideo
            // calls with i = 0 and i = 1.
            for (int i = 0; i < videoPaths.length; i++) {
                taskIds.add(i, String.valueOf(i));
                uploadVideo(videoPaths[i], videoTypes[i], i);
            }
        }
        return START_NOT_STICKY;         // Service被Kill后不重启
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    /**
     * The index i becomes the prefix of the task id and is also passed to UploadCallback, which
     * ties the upload to its entry in taskIds.
     */
    private void uploadVideo(final String videoPath, final String videoType, final int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, videoPath, videoType, new Integer(i)});
        } else if (verifyToken != null) {
            try {
                String date = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
                String filename = new File(videoPath).getName();
                String directory = "biometric/video/" + date + "/" + verifyToken + "/" + videoType;
                // For example, i = 1, type "face" and path "/sdcard/x/clip.mp4" give directory
                // "biometric/video/<yyyyMMdd>/<token>/face" and task id
                // "1_biometric/video/<yyyyMMdd>/<token>/face/clip.mp4".
                final String taskId = i + "_" + directory + "/" + filename;
                long fileSize = FileUtils2.getFileSize(videoPath);
                Map<String, String> uploadMap = new HashMap<>();
                uploadMap.put("arup-directory", directory);
                uploadMap.put("arup-file-name", filename);
                UploadListener uploadListener = new UploadListener(this, videoPath, uploadMap);
                UploadCallback uploadCallback = new UploadCallback(this, taskId, i, videoType, videoPath, fileSize);
                uploaderManager.uploadAsync(uploadListener, uploadCallback, null);
                // The listener is registered under the task id only after uploadAsync has been
                // called with it.
                UploadTaskManager.getInstance().put(taskId, uploadListener);
            } catch (Exception e) {
                // Any failure while the upload is being prepared is logged and dropped, so no
                // exception leaves this method.
                Log.e("UploadVideoService", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Ignores ids that are absent, and ignores every call made while taskIds is null.
     */
    private void removeTask(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        } else if (taskIds != null) {
            // remove by id, not by position: positions shift once earlier tasks are removed
            taskIds.remove(String.valueOf(i));
            // For example, removing "0", "2" and "1" in any order empties the list on the third
            // call; the list is then set to null and the service stops.
            if (taskIds.size() <= 0) {
                taskIds = null;
                stopSelf();
            }
        }
    }

    /**
     * Sends the event with a fixed eventCode of "4" and with eventData as a JSON string holding
     * the current time in milliseconds, the type and the url.
     */
    private void reportEvent(String type, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, type, url});
            return;
        }
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("verifyToken", verifyToken);
        bizParams.put("eventCode", "4");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timestamp", System.currentTimeMillis());
        jsonObject.put("type", type);
        jsonObject.put("url", url);
        bizParams.put("eventData", jsonObject.toJSONString());
        // This call is synchronous, so the calling thread is blocked until the response arrives;
        // the request uses version "1.0" and turns on useWua.
        MtopResponse mtopResponse = MtopHelper.callMtopSync(
                this,
                sessionless ? "mtop.verifycenter.rp.event.sessionless" : "mtop.verifycenter.rp.event",
                "1.0", true, bizParams);
        // A failure is only logged with its return code; the event is not retried.
        if (!mtopResponse.isApiSuccess()) {
            Log.e("UploadVideoService", "[reportEvent] " + url + " fail: " + mtopResponse.getRetCode());
        } else {
            Log.i("UploadVideoService", "[reportEvent] " + url + " succeeded.");
        }
    }

}
