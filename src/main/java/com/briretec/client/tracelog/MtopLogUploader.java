/*
 * Batches trace log JSON strings and posts them to a remote log API. addLog, sendLogNow and
 * sendAllLogsNow only post messages 1, 3 and 4 to a main-looper Handler, and handleMessage does
 * the enqueueing and uploading. Uploads start when the cached length passes a threshold, on each
 * run of the self-rescheduling message 2, or on request. Each upload polls up to about
 * sendLenBytes of logs into one JSON array and sends it Base64-encoded through LogUploadRequest.
 * In upload-all mode, each request's success or error callback starts the next batch until the
 * queue is drained.
 */
package com.briretec.client.tracelog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.DebugLog;
import com.briretec.client.uitils.Base64Helper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopLogUploader implements Handler.Callback, RequestListener {

    private static MtopLogUploader instance;
    /**
     * Set by message 4 and cleared in uploadLogs once the queue's length reaches zero.
     */
    private boolean uploadAll;
    private Handler handler;
    /**
     * Lengths are counted with String.length, in chars, although the config getters are named in
     * bytes.
     */
    private LogCacheQueue logQueue = new LogCacheQueue();
    private LogUploadRequest uploadRequest = new LogUploadRequest();

    public static MtopLogUploader getInstance() {
        if (instance == null) {
            synchronized (MtopLogUploader.class) {
                if (instance == null) {
                    instance = new MtopLogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Creating the instance also configures the "INNER" Mtop instance and schedules the first
     * periodic upload one interval later.
     */
    public MtopLogUploader() {
        uploadRequest.setRemoteBusinessRequestListener(this);
        initMtop();
        handler = new Handler(Looper.getMainLooper(), this);
        handler.sendEmptyMessageDelayed(2, TraceLogConfig.getIntervalMs());
    }

    public void addLog(String logJson) {
        // Posting to the handler makes enqueueing and the threshold check run on the main looper,
        // in order with uploads.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = logJson;
        handler.sendMessage(msg);
    }

    public void sendLogNow() {
        DebugLog.d("sendLogNow");
        handler.sendEmptyMessage(3);
    }

    public void sendAllLogsNow() {
        DebugLog.d("sendLogNow");
        handler.sendEmptyMessage(4);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            enqueueLog((String) msg.obj);
            // Example with defaults: the threshold is 50<<10 = 51200 chars, and the log that
            // pushes the total past it triggers an upload at once.
            if (logQueue.getLogLen() > TraceLogConfig.getThresholdLenBytes()) {
                DebugLog.d("sendToServer by greater than threshold");
                uploadLogs();
            }
        } else if (msg.what == 2) {
            // The next tick is scheduled before uploading, so the timer keeps running even if
            // uploadLogs returns early.
            handler.sendEmptyMessageDelayed(2, TraceLogConfig.getIntervalMs());
            DebugLog.d("sendToServer by interval");
            uploadLogs();
        } else if (msg.what == 3) {
            DebugLog.d("sendToServer by now");
            uploadLogs();
        } else if (msg.what == 4) {
            DebugLog.d("sendToServer by now");
            uploadAll = true;
            uploadLogs();
        }
        return true;
    }

    private void enqueueLog(String log) {
        logQueue.offer(log);
        DebugLog.d("add log to send queue:" + log.length() + " cacheSize:" + logQueue.getLogLen());
        // Drops the oldest logs until the total is within the cache limit (default 2048<<10 =
        // 2097152 chars). A single log longer than the limit is itself dropped.
        while (logQueue.getLogLen() > TraceLogConfig.getCacheLenBytes()) {
            log = logQueue.poll();
            DebugLog.d("discard:" + log.length() + " cacheSize:" + logQueue.getLogLen());
        }
    }

    /**
     * Polls logs until the polled total exceeds sendLenBytes, so a batch can overshoot by one log.
     * Example: with a limit of 10240 and logs of 6000 chars, the batch stops after the second log
     * at 12000 chars. Logs that fail to parse are discarded without counting, each kept entry gets
     * "arg1" copied from "domain", and the result is "" when nothing was kept.
     */
    private String buildUploadJson(int sendLenBytes) {
        String log;
        int sendLen = 0;
        JSONArray array = new JSONArray();
        do {
            log = logQueue.poll();
            if (log == null) {
                break;
            }
            try {
                JSONObject jsonObject = JSONObject.parseObject(log);
                jsonObject.put("arg1", jsonObject.getString("domain"));
                array.add(jsonObject);
                sendLen += log.length();
            } catch (Throwable t) {
                Log.e("TraceLog", "parseObject error, log discard:" + log);
                Log.e("TraceLog", "exception:" + t.getMessage());
                t.printStackTrace();
            }
        } while (sendLen <= sendLenBytes);
        DebugLog.d("sendLen:" + sendLen + " ,cacheSize:" + logQueue.getLogLen());
        if (sendLen == 0) {
            return "";
        } else {
            return array.toJSONString();
        }
    }

    /**
     * Tracks the total length of queued strings; only offer and poll update logLen, under lock, so
     * contents and length change together.
     */
    static class LogCacheQueue extends ConcurrentLinkedQueue<String> {
        Object lock = new Object();
        /**
         * volatile so getLogLen and uploadLogs can read it without taking the lock.
         */
        volatile int logLen;

        @Override
        public boolean offer(String log) {
            synchronized (lock) {
                boolean offerSuccess = super.offer(log);
                if (offerSuccess) {
                    logLen += log.length();
                }
                return offerSuccess;
            }
        }

        @Override
        public String poll() {
            synchronized (lock) {
                String log = super.poll();
                if (log != null) {
                    logLen -= log.length();
                }
                return log;
            }
        }

        public int getLogLen() {
            return logLen;
        }
    }

    private void uploadLogs() {
        try {
            // When skipped, logs stay queued for the next trigger.
            if (!isMtopReady()) {
                DebugLog.d("mtop not inited send skipped========================");
                return;
            }
            String uploadJson;
            if (uploadAll) {
                // Upload-all batches allow 10240 more chars; with defaults that is 10240 + 10240 =
                // 20480.
                uploadJson = buildUploadJson(TraceLogConfig.getSendLenBytes() + 10240);
            } else {
                uploadJson = buildUploadJson(TraceLogConfig.getSendLenBytes());
            }
            DebugLog.d("uploadToServer: isUploadAll=" + uploadAll + " len:" + uploadJson.length());
            // Once the queue is drained, upload-all mode ends, so the callback for this last
            // request does not start another batch.
            if (logQueue.logLen <= 0) {
                uploadAll = false;
            }
            // An empty result means the queue ran dry, so no request is sent.
            if (TextUtils.isEmpty(uploadJson)) {
                return;
            }
            uploadRequest.buildRequest(uploadJson);
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.d("====================================" + e.getMessage());
        }
    }

    private boolean isMtopReady() {
        Mtop mtop = Mtop.a("INNER");
        return mtop != null && mtop.e();
    }

    /**
     * Example of the environment choice: PREVIEW maps to PREPARE, DAILY to TEST, and anything else
     * to ONLINE.
     */
    private void initMtop() {
        mtopsdk.mtop.intf.i.a("INNER", 0, 2);
        mtopsdk.mtop.intf.i.a("INNER", GlobalConfig.getClientId());
        Mtop mtop = Mtop.instance("INNER", GlobalConfig.getApplication(), GlobalConfig.getUserAgent());
        EnvModeEnum envModeEnum;
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
            envModeEnum = EnvModeEnum.PREPARE;
        } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            envModeEnum = EnvModeEnum.TEST;
        } else {
            envModeEnum = EnvModeEnum.ONLINE;
        }
        mtop.a(envModeEnum);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object data, int type, Object extra) {
        DebugLog.d("uploadToServer onSuccess");
        // In upload-all mode, success and error both continue with the next batch; the logs of a
        // failed batch were already polled and are not put back here.
        if (uploadAll) {
            uploadLogs();
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object data, int type, MtopResponse mtopResponse) {
        DebugLog.d("uploadToServer onError:" + mtopResponse.getResponseLog());
        if (uploadAll) {
            uploadLogs();
        }
    }

    static class LogUploadRequest extends BaseRemoteBusiness {
        /**
         * Sends event id "19999", the common info from TraceLogInfo and the Base64 log array,
         * without a session; uploadLogs ignores the returned request.
         */
        public RemoteRequest buildRequest(String logJson) {
            DianApiInData inDate = new DianApiInData();
            inDate.setAPI_NAME("mtop.briretec.mobile.app.log.uploaduserlog");
            inDate.setVERSION("1.0");
            inDate.setNEED_SESSION(false);
            inDate.setNEED_ECODE(false);

            inDate.addDataParam("eventId", "19999");
            inDate.addDataParam("commonLogJson", TraceLogInfo.getCommonInfo());
            inDate.addDataParam("userLogsJson", Base64Helper.encodeString(logJson));
            RemoteRequest remoteRequest = startPostRequest(inDate, null, 51, null);
            return remoteRequest;
        }
    }
}
