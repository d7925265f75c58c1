// Stand-in for the TLog SDK's TLogInitializer: keeps TLog's settings and sets its level on init().
package com.taobao.tao.log;

import android.app.Application;
import android.content.Context;

import com.taobao.tao.log.message.MessageSender;
import com.taobao.tao.log.monitor.TLogMonitor;
import com.taobao.tao.log.upload.LogUploader;

import java.io.File;

public class TLogInitializer {
    private static final TLogInitializer instance = new TLogInitializer();

    public String accsServiceId;
    public String ossBucketName;
    String rsaPublishKey, dirName, namePrefix, appKey, appVersion, appId, securityKey, userNick, utdid, processName;
    Context context;
    Application application;
    LogLevel logLevel;
    long logMaxSize;
    File fileDir;
    LogUploader logUploader;
    MessageSender messageSender;
    volatile OnTrackTLogListener trackListener;
    private final TLogMonitor monitor = new TLogMonitor();

    public static TLogInitializer getInstance() {
        return instance;
    }

    public void changeRsaPublishKey(String key) {
        rsaPublishKey = key;
    }

    public TLogInitializer builder(Context context, LogLevel logLevel, String dirName, String namePrefix, String appKey, String appVersion) {
        this.context = context;
        this.logLevel = logLevel;
        this.dirName = dirName;
        this.namePrefix = namePrefix;
        this.appKey = appKey;
        this.appVersion = appVersion;
        return this;
    }

    public TLogInitializer setApplication(Application application) { this.application = application; return this; }

    public TLogInitializer setSecurityKey(String securityKey) { this.securityKey = securityKey; return this; }

    public TLogInitializer setUserNick(String userNick) { this.userNick = userNick; return this; }

    public TLogInitializer setAppId(String appId) { this.appId = appId; return this; }

    public TLogInitializer setUtdid(String utdid) { this.utdid = utdid; return this; }

    public TLogInitializer setProcessName(String processName) { this.processName = processName; return this; }

    public TLogInitializer setLogMaxSize(long logMaxSize) { this.logMaxSize = logMaxSize; return this; }

    /**
     * Here init only applies the level and makes the log folder; the real TLog SDK also starts
     * writing its log files there, and the uploader and message sender set below are only stored.
     */
    public void init() {
        if (logLevel != null) {
            TLog.level = logLevel;
        }
        fileDir = new File(context.getFilesDir(), dirName);
        fileDir.mkdirs();
        TLog.logi("TLOG", "init level=" + TLog.level + " process=" + getProcessName());
    }

    public void setLogUploader(LogUploader logUploader) {
        this.logUploader = logUploader;
    }

    public void setMessageSender(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setOnTrackTLogListener(OnTrackTLogListener listener) {
        trackListener = listener;
    }

    public TLogMonitor gettLogMonitor() {
        return monitor;
    }

    public Context getContext() {
        return context;
    }

    public String getFileDir() {
        return fileDir == null ? null : fileDir.getAbsolutePath();
    }

    public String getProcessName() {
        return processName != null ? processName : namePrefix;
    }
}
