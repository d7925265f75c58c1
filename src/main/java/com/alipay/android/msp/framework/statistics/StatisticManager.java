/*
 * Collects statistics log fields for a payment flow into one record per business and ships them as
 * formatted log text. createInstance builds or takes over an instance, seeds its cacheRecord with
 * trade and app fields parsed from the first argument, and registers it in sMultiInstance under
 * bizId; getInstance returns that instance or a shared fallback. The put and on methods add fields
 * through addLogField, while putFieldEvent routes event steps to one of two open LogFieldEvent
 * objects that are flushed into the record when a new action starts or on submit. submit() queues
 * the record for one background thread that formats it, writes it encrypted, drops the current
 * business and resends stored files; the static submit and forceSubmit send directly and fall back
 * to a file when the request fails.
 */
package com.alipay.android.msp.framework.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldApp;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldCount;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldError;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldEvent;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldIds;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldPerformance;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldResult;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldTrade;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldVid;
import com.alipay.android.msp.framework.statistics.record.StandardLogRecord;
import com.alipay.android.msp.framework.statistics.value.LogFieldEndCode;
import com.alipay.android.msp.framework.statistics.value.PrefValue;
import com.alipay.android.msp.framework.storage.FileUtils;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.network.model.RequestConfig;
import com.alipay.android.msp.network.model.ResData;
import com.alipay.android.msp.utils.DateUtil;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.OrderInfoUtil;
import com.alipay.android.msp.utils.Utils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances come only from the private constructor, through getInstance's fallback or
 * createInstance; each holds the trade field, two open events and the record they feed, while the
 * upload queue, thread, log directory and end code are static and shared by all of them.
 */
public class StatisticManager {
    /**
     * When this is non-null, each method passes its signature and arguments to ipc$dispatch and
     * returns that result instead of running its own body; every anonymous class below carries its
     * own field of the same kind and checks it the same way.
     */
    public static transient IpChange $ipChange;
    /**
     * The value -1 means no current business; createInstance sets it, while destroyInstance and
     * getCurrentBizId put it back to -1.
     */
    private static int sCurrentBizId;
    /**
     * Fallback returned by getInstance for -1 or an unregistered bizId; createInstance takes it
     * over and clears it, so the next fallback request builds a fresh one.
     */
    private static StatisticManager sInstance;
    //  <bizId ,instance>
    private static ConcurrentHashMap<Integer, StatisticManager> sMultiInstance;
    /**
     * Guards putField in addLogField; the event locks below only guard reassigning mCurrentEvent
     * and mCurrentsSpecialEvent.
     */
    private static final Object object = new Object();
    private static final Object eventObject = new Object();
    private static final Object eventSpecialObject = new Object();
    private static final Object eventSpmObject = new Object();
    /**
     * Used by the submit thread for a timed wait of 300 ms; notify is not called on it anywhere in
     * this class, so the wait works as a delay.
     */
    private static final Object submitObject = new Object();
    // 埋点中心的log日志文件目录
    public static File logFile;
    // **************record上传begin**************
    private static int mLogFieldEndCode;
    /**
     * Records handed over by submit(); the static upload thread is the only consumer, taking them
     * first in, first out and blocking while the queue is empty.
     */
    private static final BlockingQueue<StandardLogRecord> uploadLogs;
    /**
     * Sends a formatted log string; callers treat a false return from request as failure and then
     * write the log to a local file instead.
     */
    private static LogUploadTask uploadTask;

    /**
     * Captures the 3 to 10 digits inside resultStatus={...}; "resultStatus={1234};memo={}" yields
     * 1234 in group 1, while "resultStatus={12}" has too few digits and does not match.
     */
    private static final Pattern resultPattner = Pattern.compile("resultStatus=\\{(\\d{3,10})\\}");
    // **************record上传end**************

    private LogFieldTrade fieldTrade;
    /**
     * Open event filled step by step by putFieldSubmitEvent; it reaches cacheRecord only when a
     * new action starts, on type 14, or when submit or forceSubmit flushes it.
     */
    private LogFieldEvent mCurrentEvent;
    /**
     * Second open event with the same lifecycle, filled by putFieldSpecialEvent for actions that
     * isSpecialEvent recognises.
     */
    private LogFieldEvent mCurrentsSpecialEvent;
    // 缓存区
    private StandardLogRecord cacheRecord;

    static {
        // No business is current until createInstance runs.
        sCurrentBizId = -1;
        sInstance = null;
        sMultiInstance = new ConcurrentHashMap<Integer, StatisticManager>();
        // **************record上传begin**************
        logFile = null;
        // Default end code until setLogFieldEndCode changes it; the value is shared by all
        // instances.
        mLogFieldEndCode = LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT;
        uploadLogs = new LinkedBlockingDeque<StandardLogRecord>();
        // Created before the thread below starts, so the thread's calls to uploadLocalRecord find
        // it in place.
        uploadTask = new LogUploadTask();

        // One consumer thread started at class load; its loop has no exit, and each failure is
        // caught inside the loop, so it keeps draining uploadLogs for the life of the process.
        new Thread(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                while (true) {
                    String log;
                    try {
                        // Blocks until submit() queues a record.
                        StandardLogRecord record = uploadLogs.take();
                        // Common fields are filled in just before formatting, so they reflect the
                        // moment of upload rather than when the record was queued.
                        record.initializeCommonField();
                        // 销毁实例
                        destroyInstance(sCurrentBizId);

                        // The current business has just been unregistered and sCurrentBizId reset
                        // to -1, so from here getInstance for that bizId returns the fallback
                        // while this thread still formats the record it already holds.
                        log = record.format();
                        // Trimming runs before the write, so the directory holds at most ten older
                        // files plus the one written next.
                        cleanExpiresFile();
                        LogUtil.printLog("mspUploadLog", log, 1);

                        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.static.UploadThread.run", log);

                        // The queued record is written to a file first and then sent by
                        // uploadLocalRecord, which deletes a file only after a successful request,
                        // so a failed send stays on disk for a later pass.
                        FileUtils.encryptWrite(record.getLogPath(), log);
                        // Marks the record as uploaded; addLogField checks isHappenUpload and
                        // reinitialises the record before it takes the next field.
                        record.updateLogUpdateTag(true);
                        // Sends up to four of the stored files, including the one just written if
                        // its name is among the first four after sorting.
                        uploadLocalRecord();
                    } catch (Throwable t) {
                        // A failure is logged and the loop goes back to take(), so one bad record
                        // does not stop later uploads.
                        LogUtil.printExceptionStackTrace(t);
                    }
                }
            }
        }).start();
        // **************record上传end**************
    }

    /**
     * 构造方法私有，防止外部实例化
     */
    private StatisticManager() {
        // The fields are reset explicitly; the record is created at the end, after the log
        // directory setup.
        this.fieldTrade = null;
        this.mCurrentEvent = null;
        this.mCurrentsSpecialEvent = null;
        this.cacheRecord = null;

        // A failure in directory setup is only logged, so construction still yields an instance
        // with a fresh record; createInstance calls initLogFile again later.
        try {
            // 初始化日志文件目录
            initLogFile();
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }

        cacheRecord = new StandardLogRecord();
    }

    /**
     * 获取日志统计实例
     *
     * @return 日志统计实例
     */
    public static StatisticManager getInstance(int bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StatisticManager) ipChange.ipc$dispatch("getInstance.(I)Lcom/alipay/android/msp/framework/statistics/StatisticManager;", new Object[]{new Integer(bizId)});
        }

        // 获取失败，则创建新的实例
        if (bizId != -1 && sMultiInstance.get(bizId) != null) {
            // Registered instance for this bizId; -1 or an unknown id falls through, so
            // getInstance(7) before createInstance(7, ...) returns the shared fallback.
            return sMultiInstance.get(bizId);
        } else {
            // Creation is locked on the class so concurrent callers share one fallback; a
            // registered hit above takes no lock.
            synchronized (StatisticManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticManager();
                }
            }
            // 返回实例
            return sInstance;
        }
    }

    /**
     * Resets the current id to -1 whatever bizId is passed, then unregisters that bizId; an
     * instance already handed out stays usable by whoever holds it.
     */
    private static void destroyInstance(int bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroyInstance.(I)V", new Object[]{new Integer(bizId)});
            return;
        }
        sCurrentBizId = -1;
        sMultiInstance.remove(bizId);
    }

    public static int getCurrentBizId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCurrentBizId.()I", new Object[0])).intValue();
        }
        // If the current id's instance has already been removed from the map, the stale id is
        // cleared so callers do not look up a dropped business.
        if (!sMultiInstance.containsKey(sCurrentBizId)) {
            sCurrentBizId = -1;
        }
        return sCurrentBizId;
    }

    /**
     * 按照当前时间递增排序，清理多余的文件
     */
    private static void cleanExpiresFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanExpiresFile.()V", new Object[0]);
            return;
        }
        // Relies on logFile having been set by initLogFile; listFiles returns null when the
        // directory does not exist.
        File[] files = logFile.listFiles();
        // Fewer than ten files means nothing is deleted; with 12 files the two whose names sort
        // first are removed.
        if (files == null || files.length < 10)
            return;
        // Sorted ascending by file name, so the deletion loop below removes the names that sort
        // earliest.
        Arrays.sort(files, new Comparator<File>() {
            public static transient IpChange $ipChange;

            public int compare(File file, File file2) {
                IpChange ipChange = $ipChange;
                if (ipChange == null)
                    return file.getName().compareTo(file2.getName());
                return ((Number) ipChange.ipc$dispatch("compare.(Ljava/io/File;Ljava/io/File;)I", new Object[]{this, file, file2})).intValue();
            }
        });
        //只保留10个
        for (int i = 0; i < files.length - 10; i++) {
            // The loop stops at length minus ten, keeping the last ten names; null entries,
            // vanished files and directories are skipped.
            File f = files[i];
            if (f != null && f.exists() && f.isFile()) {
                f.delete();
                LogUtil.record(1, "phonecashiermsp#log", "StatisticManager.cleanExpiresFile",
                    "cleanExpiresFile:" + f.getName() + " has been dropped");
            }
        }
    }

    @NonNull
    public String getCurrentBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentBizType.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns "" when no trade field has been parsed yet or it has no biz type, which keeps
        // the @NonNull promise.
        return fieldTrade == null ? "" : fieldTrade.getBizType() == null ? "" : fieldTrade.getBizType();
    }

    /**
     * 创建日志实例
     */
    public static void createInstance(int bizId, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createInstance.(I[Ljava/lang/Object;)V", new Object[]{new Integer(bizId), args});
            return;
        }
        try {
            // Resets the class-level state of LogFieldEvent before a new business starts.
            LogFieldEvent.reset();

            StatisticManager instance;
            // Takes over the fallback instance, so fields added through getInstance(-1) before
            // this call end up in the new business's record; sInstance is cleared so a later
            // fallback starts empty.
            if (sInstance != null) {
                instance = sInstance;
                sInstance = null;
            } else {
                instance = new StatisticManager();
            }

            // Set before parsing; if parsing throws, the instance is not registered and
            // getCurrentBizId then reports -1 because the id has no map entry.
            sCurrentBizId = bizId;
            instance.mCurrentEvent = null;
            instance.mCurrentsSpecialEvent = null;

            // Log time and init time restart for the new business; putFieldResult later copies the
            // init time into its result field.
            instance.cacheRecord.refreshLogTime();
            instance.cacheRecord.setLogInitTime(System.currentTimeMillis());

            // args[0] must be a String; an empty args array or another type throws, the exception
            // is caught below, and nothing is registered.
            instance.fieldTrade = LogFieldTrade.analysis((String) args[0]);
            LogFieldApp fieldApp = LogFieldApp.analysis((String) args[0]);

            // Repeated here because the constructor may have failed to set up the directory, or
            // the instance may be the reused fallback.
            initLogFile();

            // Process time is added before the trade field is put into the record, so the record
            // holds the completed trade field.
            instance.fieldTrade.setProcessTime(GlobalHelper.getInstance().getProcessTime());
            instance.cacheRecord.putField(instance.fieldTrade);
            instance.cacheRecord.putField(fieldApp);

            // Registered last, so getInstance only ever returns an instance whose record already
            // holds the trade and app fields.
            sMultiInstance.put(bizId, instance);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * 初始化日志文件目录
     */
    private static void initLogFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLogFile.()V", new Object[0]);
            return;
        }
        // Only the first successful call builds the File; later calls keep it, and the mkdirs
        // result is not checked.
        if (logFile == null) {
            logFile = new File(MspConfig.getInstance().getLogsPath());
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
        }
    }

    /**
     * 保存日志到文件
     */
    public void saveLogFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveLogFile.()V", new Object[]{this});
            return;
        }

        // Runs on TaskHelper so formatting and file writing stay off the calling thread; the
        // record is not tagged as uploaded here, unlike the upload thread.
        TaskHelper.execute(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    try {
                        // cacheRecord is read when the task runs, not when it is scheduled, so
                        // fields added in between are included.
                        if (cacheRecord != null) {
                            cacheRecord.initializeCommonField();
                            String log = cacheRecord.format();
                            cleanExpiresFile();
                            FileUtils.encryptWrite(cacheRecord.getLogPath(), log);
                        }
                    } catch (Throwable t) {
                        LogUtil.printExceptionStackTrace(t);
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * 删除日志文件
     */
    public void removeLogFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeLogFile.()V", new Object[]{this});
            return;
        }

        // Deletes only this record's own log file and nothing else in the directory; an empty path
        // or missing file is ignored.
        TaskHelper.execute(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    try {
                        if (cacheRecord != null) {
                            String path = cacheRecord.getLogPath();
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        }
                    } catch (Throwable t) {
                        LogUtil.printExceptionStackTrace(t);
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * 立即上报
     */
    public synchronized void forceSubmit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("forceSubmit.()V", new Object[]{this});
            return;
        }
        // A null record is replaced with an empty one, so the method still produces a log made of
        // common fields.
        if (cacheRecord == null) {
            cacheRecord = new StandardLogRecord();
        }

        // Open events are flushed first so their steps appear in this log, and nulled so a later
        // submit does not add them twice.
        if (mCurrentEvent != null) {
            cacheRecord.putField(mCurrentEvent);
            mCurrentEvent = null;
        }

        if (mCurrentsSpecialEvent != null) {
            cacheRecord.putField(mCurrentsSpecialEvent);
            mCurrentsSpecialEvent = null;
        }

        // Common fields are refreshed just before formatting, as on the upload thread.
        cacheRecord.initializeCommonField();
        String log = cacheRecord.format();

        LogUtil.printLog("mspUploadLog", log, 1);

        // Upload comes first; only when the request fails is the log written to file and the
        // record tagged as uploaded. An empty formatted log is neither sent nor stored.
        if (!TextUtils.isEmpty(log) && !uploadTask.request(log)) {
            FileUtils.encryptWrite(cacheRecord.getLogPath(), log);
            cacheRecord.updateLogUpdateTag(true);
        }
    }

    /**
     * 上报日志
     */
    public static void submit(LogField... logFields) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("submit.([Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{logFields});
            return;
        }

        // Standalone fields default to the biz type "cashier_log".
        submit("cashier_log", logFields);
    }

    /**
     * 上报日志
     */
    public static void submit(final String bizType, final LogField... logFields) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("submit.(Ljava/lang/String;[Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{bizType, logFields});
            return;
        }
        // Null or empty field lists return before any thread is started.
        if (logFields == null || logFields.length == 0) {
            return;
        }

        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.submit",
            "Fields LogApi:" + SDKConfig.getLogAPI());

        // Each call starts its own thread and builds a new record, so cacheRecord and the open
        // events are left untouched.
        new Thread(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    try {
                        // Without a context nothing is logged and the fields are dropped.
                        if (GlobalHelper.getInstance().getContext() != null) {
                            initLogFile();
                            StandardLogRecord record = new StandardLogRecord();
                            record.initializeCommonField();

                            LogFieldTrade fieldTrade = new LogFieldTrade();
                            // 设置当前业务类型
                            fieldTrade.setBizType(bizType);
                            // Copies the trade ids from the current business so this log can be
                            // matched with it; when sCurrentBizId is -1 or unregistered only the
                            // biz type is set.
                            StatisticManager statisticManager = sMultiInstance.get(sCurrentBizId);
                            if (null != statisticManager && null != statisticManager.fieldTrade) {
                                fieldTrade.setTradeNo(statisticManager.fieldTrade.getTradeNo());
                                fieldTrade.setOutTradeNo(statisticManager.fieldTrade.getOutTradeNo());
                                fieldTrade.setOutTradeType(statisticManager.fieldTrade.getOutTradeType());
                                fieldTrade.setUserId(statisticManager.fieldTrade.getUserId());
                                fieldTrade.setPartnerId(statisticManager.fieldTrade.getPartnerId());
                            }
                            record.putField(fieldTrade);
                            for (LogField logField : logFields) {
                                record.putField(logField);
                            }
                            String log = record.format();
                            // Same fallback as forceSubmit: the file is written only when the
                            // request fails, and an empty log is skipped.
                            if (!TextUtils.isEmpty(log) && !uploadTask.request(log)) {
                                FileUtils.encryptWrite(record.getLogPath(), log);
                            }
                            LogUtil.printLog("mspUploadLog", log, 1);
                            // The shared vid appended by putVidField is cleared after each
                            // standalone log.
                            LogFieldVid.resetLogVid();
                            LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.submit(LogField...)",
                                "logs > " + log);
                        }
                    } catch (Exception e) {
                        LogUtil.record(8, "phonecashiermsp#log", "StatisticManager.submit(LogField...)",
                            e.getMessage());
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        }).start();
    }

    /**
     * 上报日志
     */
    public synchronized void submit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("submit.()V", new Object[]{this});
            return;
        }
        // 多线程处理提交
        new Thread(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    try {
                        // Delays the flush by about 300 ms; event steps recorded on other threads
                        // in that window still reach the open events before they are flushed.
                        synchronized (submitObject) {
                            submitObject.wait(300L);
                        }
                        // Open events go through addLogField, which also reinitialises a record
                        // that was already uploaded.
                        if (mCurrentEvent != null) {
                            addLogField(mCurrentEvent);
                            mCurrentEvent = null;
                        }
                        if (mCurrentsSpecialEvent != null) {
                            addLogField(mCurrentsSpecialEvent);
                            mCurrentsSpecialEvent = null;
                        }
                        // The record object itself is queued, so addLogField calls made before the
                        // upload thread formats it still change what gets written.
                        uploadLogs.add(cacheRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        }).start();
    }

    /**
     * 拼接到vid字段后面
     */
    public static void putVidField(final String vid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putVidField.(Ljava/lang/String;)V", new Object[]{vid});
            return;
        }
        // Appends to vid state held in LogFieldVid and shared by all instances; the standalone
        // submit resets it after each log.
        LogFieldVid.appendLogVid(vid);
    }

    /**
     * 添加日志记录字段
     */
    private void addLogField(LogField newLogField) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLogField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, newLogField});
            return;
        }
        // Null fields, or an instance without a record, are ignored.
        if (newLogField == null || cacheRecord == null) {
            return;
        }
        // 如果缓存记录已上传则重新初始化数据
        if (cacheRecord.isHappenUpload()) {
            // A record already marked uploaded is reused in place: initialize resets it and
            // initializeCommonField refills the common fields before the new field goes in.
            cacheRecord.initialize();
            cacheRecord.initializeCommonField();
        }
        try {
            // 上锁，防止数据修改和遍历冲突
            synchronized (object) {
                // 记录日志
                cacheRecord.putField(newLogField);
            }
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    public void putFields(List<LogField> fields) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFields.(Ljava/util/List;)V", new Object[]{this, fields});
            return;
        }

        // Null or empty lists are ignored; each field is added in list order through addLogField.
        if (fields == null || fields.size() <= 0) {
            return;
        }

        for (LogField field : fields) {
            addLogField(field);
        }
    }

    /**
     * 添加事件字段
     */
    private void putFieldSubmitEvent(final int eventType, final String... values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldSubmitEvent.(I[Ljava/lang/String;)V", new Object[]{this, new Integer(eventType), values});
            return;
        }
        try {
            // With no open event and a type other than 0, the call only opens a blank event and
            // drops its values; onPre() before any start just creates the event for later steps to
            // fill.
            if (mCurrentEvent == null && eventType != 0) {
                synchronized (eventObject) {
                    mCurrentEvent = new LogFieldEvent();
                }
            } else {
                // A call made with no values passes an empty array, not null, so types 1 and 7
                // from onPre and onConvertTime still reach the switch.
                if (values == null) {
                    return;
                }
                switch (eventType) {
                    // Type 0 starts a new action: the previous event, if any, is added to the
                    // record before being replaced. values needs at least three entries, otherwise
                    // the array access throws and is caught below.
                    case 0:
                        if (mCurrentEvent != null)
                            addLogField(mCurrentEvent);
                        synchronized (eventObject) {
                            mCurrentEvent = new LogFieldEvent();
                        }
                        mCurrentEvent.onActionStart(values[0], values[1], values[2]);
                        break;
                    case 1:
                        // Types 1 and 7 take no value; the others read values[0] and throw into
                        // the catch when the array is empty.
                        mCurrentEvent.onPreTime();
                        break;
                    case 2:
                        mCurrentEvent.onSend(values[0]);
                        break;
                    case 3:
                        mCurrentEvent.onRecv(values[0]);
                        break;
                    case 8:
                        mCurrentEvent.onFillDate(values[0]);
                        break;
                    case 5:
                        mCurrentEvent.onShowWinName(values[0]);
                        break;
                    case 9:
                        mCurrentEvent.onShowTime(values[0]);
                        break;
                    case 6:
                        mCurrentEvent.onParseTime(values[0]);
                        break;
                    case 7:
                        mCurrentEvent.onConvertTime();
                        break;
                    case 14:
                        // Type 14 closes the event: it is added to the record, then cleared so the
                        // next step opens a new one.
                        addLogField(mCurrentEvent);
                        synchronized (eventObject) {
                            mCurrentEvent = null;
                        }
                        break;
                    case 10:
                        mCurrentEvent.onNetCoast(values[0]);
                        break;
                    case 11:
                        mCurrentEvent.onServerCoast(values[0]);
                        break;
                    case 15:
                        mCurrentEvent.onUpdateActionInfo(values[0]);
                        break;
                    case 16:
                        mCurrentEvent.onUpdateActionType(values[0]);
                        break;
                    // Any other type, such as 12 from onZip, changes nothing.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }

    }

    /**
     * 添加特殊事件
     */
    private void putFieldSpecialEvent(final int eventType, final String... values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldSpecialEvent.(I[Ljava/lang/String;)V", new Object[]{this, new Integer(eventType), values});
            return;
        }
        try {
            // Same opening rule as the submit flow: with no open special event, a non-start type
            // only creates a blank one.
            if (mCurrentsSpecialEvent == null && eventType != 0) {
                synchronized (eventSpecialObject) {
                    mCurrentsSpecialEvent = new LogFieldEvent();
                }
            } else {
                if (values == null) {
                    return;
                }
                // Only start, window, timing, net cost and action info or type steps apply here;
                // types 1, 2, 3, 11 and 14 fall to default and are ignored.
                switch (eventType) {
                    case 0:
                        if (mCurrentsSpecialEvent != null)
                            addLogField(mCurrentsSpecialEvent);
                        synchronized (eventSpecialObject) {
                            mCurrentsSpecialEvent = new LogFieldEvent();
                        }
                        mCurrentsSpecialEvent.onActionStart(values[0], values[1], values[2]);
                        break;
                    case 8:
                        mCurrentsSpecialEvent.onFillDate(values[0]);
                        break;
                    case 5:
                        mCurrentsSpecialEvent.onShowWinName(values[0]);
                        break;
                    case 9:
                        mCurrentsSpecialEvent.onShowTime(values[0]);
                        break;
                    case 6:
                        mCurrentsSpecialEvent.onParseTime(values[0]);
                        break;
                    case 7:
                        mCurrentsSpecialEvent.onConvertTime();
                        break;
                    case 10:
                        mCurrentsSpecialEvent.onNetCoast(values[0]);
                        break;
                    case 15:
                        mCurrentsSpecialEvent.onUpdateActionInfo(values[0]);
                        break;
                    case 16:
                        mCurrentsSpecialEvent.onUpdateActionType(values[0]);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }

    }

    /**
     * 添加普通事件
     */
    private void putFieldNormalEvent(int eventType, final String... values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldNormalEvent.(I[Ljava/lang/String;)V", new Object[]{this, new Integer(eventType), values});
            return;
        }
        // Only type 0 with at least three values records anything: a one-off event added straight
        // to the record, leaving both open events untouched.
        switch (eventType) {
            case 0:
                try {
                    if (values != null && values.length >= 3) {
                        LogFieldEvent logFieldEvent = new LogFieldEvent(values[0], values[1], values[2]);
                        addLogField(logFieldEvent);
                    }
                } catch (Exception e) {
                    LogUtil.printExceptionStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加事件字段
     */
    public void putFieldEvent(int eventType, final String... values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldEvent.(I[Ljava/lang/String;)V", new Object[]{this, new Integer(eventType), values});
            return;
        }
        // Selects one of three flows: 0 normal one-off, 1 special, 2 submit; 2 is the default.
        int certainWorkFlow = 2;
        // With two or more values the second or third value decides: a special name gives 1, an
        // RPC action according to Utils.isActionRpcRequest gives 2, anything else 0.
        // onWebViewEvent(true, "render") sends ("webview", "enter", "render"), whose third value
        // is special, so flow 1.
        if (values != null && values.length >= 2) {
            if (isSpecialEvent(values[1]) || (values.length >= 3 && isSpecialEvent(values[2]))) {
                certainWorkFlow = 1;
            } else if (Utils.isActionRpcRequest(values[1]) || (values.length >= 3 && Utils.isActionRpcRequest(values[2]))) {
                certainWorkFlow = 2;
            } else {
                certainWorkFlow = 0;
            }
        } else {
            // With fewer than two values, the timing types 5 to 9 go to whichever open event
            // reports that field as invalid, checking the submit event first; if neither does, the
            // step is dropped. onShowTime(120) takes this branch with one value.
            switch (eventType) {
                case 7:
                case 8:
                case 5:
                case 9:
                case 6:
                    if (mCurrentEvent != null && mCurrentEvent.isFieldDataInvalid(eventType)) {
                        certainWorkFlow = 2;
                    } else if (mCurrentsSpecialEvent != null && mCurrentsSpecialEvent.isFieldDataInvalid(eventType)) {
                        certainWorkFlow = 1;
                    } else {
                        return;
                    }
                    break;
                // Other single-value or empty calls, such as sizes, pre time and costs, stay on
                // flow 2.
                default:
                    break;
            }
        }
        switch (certainWorkFlow) {
            case 0:
                putFieldNormalEvent(eventType, values);
                break;
            case 1:
                putFieldSpecialEvent(eventType, values);
                break;
            case 2:
                putFieldSubmitEvent(eventType, values);
                break;
        }
    }

    private boolean isSpecialEvent(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isSpecialEvent.(Ljava/lang/String;)Z", new Object[]{this, value});
        }
        // Exact, case-sensitive match on six action names; a null value matches none and gives
        // false.
        if (TextUtils.equals(value, "bncb") ||
            TextUtils.equals(value, "bnvb") ||
            TextUtils.equals(value, "showTpl") ||
            TextUtils.equals(value, "openurl") ||
            TextUtils.equals(value, "openweb") ||
            TextUtils.equals(value, "render")) {
            return true;
        } else {
            return false;
        }
    }

    public void onZip(boolean isZipSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onZip.(Z)V", new Object[]{this, new Boolean(isZipSuccess)});
            return;
        }

        // Builds ("zip", "1" or "0", "") and passes it with type 12 to putFieldEvent for routing.
        String[] stringArray = new String[3];
        stringArray[0] = "zip";
        if (isZipSuccess) {
            stringArray[1] = "1";
        } else {
            stringArray[1] = "0";
        }
        stringArray[2] = "";
        putFieldEvent(12, stringArray);
    }

    /**
     * 记录发送包大小
     */
    public void onSend(Map<String, String> postDatas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSend.(Ljava/util/Map;)V", new Object[]{this, postDatas});
            return;
        }
        // The size is the sum of the value strings' char counts, not encoded bytes; keys and null
        // values count nothing. {a: "xyz", b: null, c: "12"} gives 5.
        int size = 0;
        if (postDatas != null) {
            try {
                for (Map.Entry<String, String> entry : postDatas.entrySet()) {
                    String keyValue = entry.getValue();
                    if (keyValue != null) {
                        size += keyValue.length();
                    }
                }
            } catch (Exception e) {
            }
        }
        // An exception during iteration is swallowed, and the partial sum so far is still sent.
        onSend(size);
    }

    public void onSend(long bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSend.(J)V", new Object[]{this, new Long(bytes)});
            return;
        }
        // A single value keeps flow 2, so the size goes to the open submit event through onSend.
        putFieldEvent(2, "" + bytes);
    }

    /**
     * 记录开始请求时间
     */
    public void onPre() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPre.()V", new Object[]{this});
            return;
        }
        // With no values this goes to the submit flow; if no event is open it only opens one.
        putFieldEvent(1);
    }

    public void onShowTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        // The time is passed as its decimal text; with one value putFieldEvent chooses the event
        // by isFieldDataInvalid, as with the parse, convert and fill times below.
        putFieldEvent(9, time + "");
    }

    public void onParseTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onParseTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        putFieldEvent(6, time + "");
    }

    public void onConvertTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConvertTime.()V", new Object[]{this});
            return;
        }
        putFieldEvent(7);
    }

    public void onFillTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFillTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        putFieldEvent(8, time + "");
    }

    public void onShowWin(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowWin.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        // A null name becomes a one-element array holding null, so the routing still takes the
        // single-value branch.
        putFieldEvent(5, name);
    }

    public void onNetCoast(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNetCoast.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        // Type 10 is not a timing type, so with one value it always takes the submit flow; net and
        // server cost behave alike.
        putFieldEvent(10, value);
    }

    public void onServerCoast(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onServerCoast.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        putFieldEvent(11, value);
    }

    /**
     * 记录返回数据包大小
     */
    public void onRecv(ResData resData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRecv.(Lcom/alipay/android/msp/network/model/ResData;)V", new Object[]{this, resData});
            return;
        }
        // A null response is ignored, and a failing toMapData is logged without recording a size.
        if (resData != null) {
            try {
                onRecv(resData.toMapData());
            } catch (Throwable throwable) {
                LogUtil.printExceptionStackTrace(throwable);
            }
        }
    }

    private void onRecv(Map<String, String> datas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRecv.(Ljava/util/Map;)V", new Object[]{this, datas});
            return;
        }
        // Counted like onSend(Map): summed lengths of the non-null value strings.
        int size = 0;
        if (datas != null) {
            try {
                for (Map.Entry<String, String> entry : datas.entrySet()) {
                    String value = entry.getValue();
                    if (value != null) {
                        size += value.length();
                    }
                }
            } catch (Exception e) {
            }
        }
        onRecv(size);
    }

    public void onRecv(long bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRecv.(J)V", new Object[]{this, new Long(bytes)});
            return;
        }
        // Goes to the submit flow's type 3, which records the received size on the open event.
        putFieldEvent(3, "" + bytes);
    }

    /**
     * 记录支付启动
     */
    public void onPayStart(String external_info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPayStart.(Ljava/lang/String;)V", new Object[]{this, external_info});
            return;
        }
        // A request that isRewordRequest accepts starts the action "click_rpc_checklogin";
        // otherwise "click_rpc", both on "/cashier/main".
        try {
            if (OrderInfoUtil.isRewordRequest(external_info))
                putFieldEvent(0, "initial", "click_rpc_checklogin", "/cashier/main");
            else
                putFieldEvent(0, "initial", "click_rpc", "/cashier/main");
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * 记录启动的bizType
     */
    public void onPayStart(String external_info, String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPayStart.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, external_info, bizType});
            return;
        }
        try {
            // isRewordRequest takes precedence; otherwise a non-empty bizType starts a "container"
            // action whose third value is the biz type, and an empty one falls back to
            // "click_rpc".
            if (OrderInfoUtil.isRewordRequest(external_info))
                putFieldEvent(0, "initial", "click_rpc_checklogin", "/cashier/main");
            else if (!TextUtils.isEmpty(bizType))
                putFieldEvent(0, "initial", "container", bizType);
            else
                putFieldEvent(0, "initial", "click_rpc", "/cashier/main");
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    public void onWebViewEvent(boolean enter, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onWebViewEvent.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(enter), type});
            return;
        }
        try {
            // enter picks "enter" and false picks "click"; the type is the third value, so a
            // special name such as "openweb" routes to the special flow.
            putFieldEvent(0, "webview", enter ? "enter" : "click", type);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    public void onEventStart(String appId, String clk, String pageTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, appId, clk, pageTag});
            return;
        }
        // A null pageTag becomes "" so the three-value start still reaches routing and
        // onActionStart.
        String ext = pageTag;
        if (pageTag == null) {
            ext = "";
        }
        putFieldEvent(0, appId, clk, ext);
    }

    public void putFieldEvent(String eventCategory, String eventLabel, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, eventCategory, eventLabel, value});
            return;
        }
        // Bypasses routing and open events: one self-contained event added directly, with a null
        // value recorded as "".
        if (!TextUtils.isEmpty(eventCategory) && !TextUtils.isEmpty(eventLabel)) {
            LogFieldEvent logFieldEvent = new LogFieldEvent(eventCategory, eventLabel, (value == null) ? "" : value.toString());
            addLogField(logFieldEvent);
        }
    }

    public void putFieldPref(String performanceCategory, String performanceLabel, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldPref.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, performanceCategory, performanceLabel, value});
            return;
        }
        // All three values must be non-empty; otherwise nothing is recorded.
        if (TextUtils.isEmpty(performanceCategory) || TextUtils.isEmpty(performanceLabel) ||
            TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // The value must parse as a long, or the NumberFormatException is caught and nothing
            // is logged; it is recorded only when strictly above the category's threshold, so with
            // a threshold of 500, "500" is skipped and "501" recorded.
            long timeCost = Long.valueOf(value).longValue();
            if (timeCost > PrefValue.perfLogThresholdMillisOf(performanceCategory)) {
                LogFieldPerformance logFieldPerformance = new LogFieldPerformance(performanceCategory, performanceLabel, value);
                addLogField(logFieldPerformance);
            }
        } catch (Throwable tr) {
            LogUtil.printExceptionStackTrace(tr);
        }
    }

    public void putFieldCount(String behaviorCategory, String behaviorLabel, String extend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldCount.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, behaviorCategory, behaviorLabel, extend});
            return;
        }
        // Category and label must be non-empty; extend is passed on as given, null included.
        if (!TextUtils.isEmpty(behaviorCategory) && !TextUtils.isEmpty(behaviorLabel)) {
            LogFieldCount logFieldCount = new LogFieldCount(behaviorCategory, behaviorLabel, extend);
            addLogField(logFieldCount);
        }
    }

    /**
     * 添加错误字段
     */
    public void putFieldError(String errorCategory, String errorLabel, String errorBody) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCategory, errorLabel, errorBody});
            return;
        }
        // Category and label must be non-empty, the same check as in every putFieldError overload.
        if (TextUtils.isEmpty(errorCategory) || TextUtils.isEmpty(errorLabel)) {
            return;
        }
        addLogField(new LogFieldError(errorCategory, errorLabel, errorBody));
    }

    /**
     * 添加错误字段
     *
     * @param throwable 错误异常
     */
    public void putFieldError(String errorCategory, String errorLabel, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, errorCategory, errorLabel, throwable});
            return;
        }
        if (TextUtils.isEmpty(errorCategory) || TextUtils.isEmpty(errorLabel)) {
            return;
        }

        // The throwable goes to LogFieldError as is, with an empty extend info.
        addLogField(new LogFieldError(errorCategory, errorLabel, throwable, ""));
    }

    public void putFieldError(String errorCategory, String errorLabel, Throwable throwable, String extendInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;Ljava/lang/String;)V", new Object[]{this, errorCategory, errorLabel, throwable, extendInfo});
            return;
        }
        if (TextUtils.isEmpty(errorCategory) || TextUtils.isEmpty(errorLabel)) {
            return;
        }

        addLogField(new LogFieldError(errorCategory, errorLabel, throwable, extendInfo));
    }

    public void putFieldSimpleError(String errorCategory, String errorLabel, Throwable throwable, String extendInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldSimpleError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;Ljava/lang/String;)V", new Object[]{this, errorCategory, errorLabel, throwable, extendInfo});
            return;
        }
        if (TextUtils.isEmpty(errorCategory) || TextUtils.isEmpty(errorLabel)) {
            return;
        }

        // The throwable is reduced to short text by getStackTraceSimpleMessage and prefixed with
        // extendInfo and a space; a null extendInfo turns into the text "null".
        addLogField(new LogFieldError(errorCategory, errorLabel, extendInfo + " " + LogFieldError.getStackTraceSimpleMessage(throwable)));
    }

    public void putFieldResult(String rawResult, String lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putFieldResult.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, rawResult, lastPage});
            return;
        }
        try {
            LogFieldResult logFieldResult = new LogFieldResult();
            // A null rawResult makes matcher throw, which is caught, so no result field is added.
            Matcher m = resultPattner.matcher(rawResult);
            // "resultStatus={1234};memo={}" stores 1234; a string without a match is stored whole.
            if (m.find()) {
                logFieldResult.setResult(m.group(1));
            } else {
                logFieldResult.setResult(rawResult);
            }
            logFieldResult.setLastPage(lastPage);
            // Copies the init time from createInstance; a null record throws here and is caught,
            // recording nothing.
            logFieldResult.setLogInitTime(cacheRecord.getLogInitTime());
            addLogField(logFieldResult);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * 发现本地没有上报成功的日志则继续上报
     */
    private static void uploadLocalRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadLocalRecord.()V", new Object[0]);
            return;
        }
        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager::uploadLocalRecord",
            "Fields LogApi:" + SDKConfig.getLogAPI());

        // Reads the directory from MspConfig directly, so it does not depend on logFile being set.
        final File file = new File(MspConfig.getInstance().getLogsPath());
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // Sorted descending by name, so the loop sends the four names that sort last.
        Arrays.sort(files, new Comparator<File>() {
            public static transient IpChange $ipChange;

            public int compare(File file, File file2) {
                IpChange ipChange = $ipChange;
                if (ipChange == null)
                    return file2.getName().compareTo(file.getName());
                return ((Number) ipChange.ipc$dispatch("compare.(Ljava/io/File;Ljava/io/File;)I", new Object[]{this, file, file2})).intValue();
            }
        });

        String content = null;
        int i = 0;
        // The counter also counts empty files that are deleted, so at most four files are touched
        // in one pass.
        for (File f : files) {
            // 上传最近的最多四条
            if (++i > 4)
                break;
            try {
                // An empty or unreadable file is deleted without sending.
                content = FileUtils.decryptRead(f);
                if (TextUtils.isEmpty(content)) {
                    FileUtils.delete(f);
                    continue;
                }

                // Drops the last character and appends ",(" + timestamp + ")]"; assuming stored
                // text "[a,b]", the request gets "[a,b,(time)]".
                content = content.substring(0, content.length() - 1);
                content += ",(" + DateUtil.format() + ")]";

                // The file is deleted only on success; a failed send leaves it for the next pass,
                // which runs after each queued upload.
                boolean submitSucc = uploadTask.request(content);
                if (submitSucc) {
                    // 本地文件如果发送成功，则删除本地文件
                    FileUtils.delete(f);
                }
            } catch (Throwable tr) {
                LogUtil.record(8, "phonecashiermsp#log", "StatisticManager.uploadLocalRecord",
                    tr.getMessage());
            }
        }
    }

    public static void setLogFieldEndCode(int logFieldEndCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogFieldEndCode.(I)V", new Object[]{new Integer(logFieldEndCode)});
            return;
        }

        // Stored statically, so the end code is shared by every instance and business until set
        // again.
        mLogFieldEndCode = logFieldEndCode;
    }

    public static int getLogFieldEndCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLogFieldEndCode.()I", new Object[0])).intValue();
        }

        return mLogFieldEndCode;
    }

    public void putSubmitValueError(final Map<String, String> postData, final JSONObject mspData, final RequestConfig requestConfig, final String reqMethod) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putSubmitValueError.(Ljava/util/Map;Lcom/alibaba/fastjson/JSONObject;Lcom/alipay/android/msp/network/model/RequestConfig;Ljava/lang/String;)V", new Object[]{this, postData, mspData, requestConfig, reqMethod});
            return;
        }

        // The checks run on TaskHelper; each missing item adds an error with category "de" to this
        // instance's record through putFieldError.
        TaskHelper.execute(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    String key = "de";
                    if (mspData != null) {
                        // Each of action, bp, session and tid in mspData counts as missing when
                        // the key is absent or its value is empty.
                        if (!mspData.containsKey("action") || TextUtils.isEmpty(mspData.getString("action")))
                            putFieldError(key, "mspm_action", "");
                        if (!mspData.containsKey("bp") || TextUtils.isEmpty(mspData.getString("bp")))
                            putFieldError(key, "mspm_bp", "");
                        // A missing session is not reported for requests whose type is "tpl" and
                        // method is "get".
                        if ((!mspData.containsKey("session") || TextUtils.isEmpty(mspData.getString("session")))
                            && !(requestConfig != null && TextUtils.equals(requestConfig.getType(), "tpl")
                            && TextUtils.equals(requestConfig.getMethod(), "get")))
                            putFieldError(key, "mspm_session", "");
                        if (!mspData.containsKey("tid") || TextUtils.isEmpty(mspData.getString("tid")))
                            putFieldError(key, "mspm_tid", "");
                    }
                    if (postData != null) {
                        // The login check method gets the full list of checks with labels starting
                        // "fm_"; every other method gets the shorter "cm_" list.
                        if ("alipay.msp.cashier.dispatch.logincheck.v2".equals(reqMethod)) {
                            if (TextUtils.isEmpty(postData.get("api_nsp")))
                                putFieldError(key, "fm_api_nsp", reqMethod);
                            if (TextUtils.isEmpty(postData.get("api_nm")))
                                putFieldError(key, "fm_api_nm", reqMethod);
                            if (TextUtils.isEmpty(postData.get("action")))
                                putFieldError(key, "fm_action", reqMethod);
                            if (TextUtils.isEmpty(postData.get("synch")))
                                putFieldError(key, "fm_synch", reqMethod);
                            if (TextUtils.isEmpty(postData.get("decay")))
                                putFieldError(key, "fm_decay", reqMethod);
                            if (TextUtils.isEmpty(postData.get("external_info")))
                                putFieldError(key, "fm_external_info", reqMethod);
                            if (TextUtils.isEmpty(postData.get("user_id")))
                                putFieldError(key, "fm_user_id", reqMethod);
                            if (TextUtils.isEmpty(postData.get("subua1")))
                                putFieldError(key, "fm_subua1", reqMethod);
                            if (TextUtils.isEmpty(postData.get("subua2")))
                                putFieldError(key, "fm_subua2", reqMethod);

                            if (TextUtils.isEmpty(postData.get("mqp_apiver")))
                                putFieldError(key, "fm_mqp_apiver", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_bp")))
                                putFieldError(key, "fm_mqp_bp", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_tid")))
                                putFieldError(key, "fm_mqp_tid", reqMethod);
                            if (TextUtils.isEmpty(postData.get("utdid")))
                                putFieldError(key, "fm_mqp_utdid", reqMethod);
                            // A present mqp_ua that lacks the ")(1)(" marker is reported on its
                            // own label; an empty one is reported under fm_mqp_ua below.
                            String mqp_ua = postData.get("mqp_ua");
                            // mqp_ua 中缺少 apdidToken 标记
                            if (!TextUtils.isEmpty(mqp_ua) && !mqp_ua.contains(")(1)("))
                                putFieldError(key, "fm_mqp_apdidToken", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_ua")))
                                putFieldError(key, "fm_mqp_ua", reqMethod);
                            if (TextUtils.isEmpty(postData.get("subua3")))
                                putFieldError(key, "fm_mqp_subua3", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_pa")))
                                putFieldError(key, "fm_mqp_pa", reqMethod);
                        } else {
                            if (TextUtils.isEmpty(postData.get("action")))
                                putFieldError(key, "cm_action", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_bp")))
                                putFieldError(key, "cm_mqp_bp", reqMethod);
                            // The session is reported only when both mqp_ua and session are empty.
                            if (TextUtils.isEmpty(postData.get("mqp_ua")) && TextUtils.isEmpty(postData.get("session")))
                                putFieldError(key, "cm_mqp_session", reqMethod);
                            if (TextUtils.isEmpty(postData.get("mqp_apiver")))
                                putFieldError(key, "cm_mqp_apiver", reqMethod);
                            // The tid is checked only when requestConfig is non-null and its
                            // method is not "gentid"; a null requestConfig skips this check.
                            if (TextUtils.isEmpty(postData.get("mqp_tid")) && requestConfig != null && !TextUtils.equals(requestConfig.getMethod(), "gentid"))
                                // 非gentid都需要检查tid
                                putFieldError(key, "cm_mqp_tid", reqMethod);
                        }
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        });
    }

    public void updateTradeNo(String tn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTradeNo.(Ljava/lang/String;)V", new Object[]{this, tn});
            return;
        }

        // Only the "-" value is replaced, so the first non-empty trade number wins and later calls
        // leave it alone.
        if (fieldTrade != null && TextUtils.equals(fieldTrade.getTradeNo(), "-") && !TextUtils.isEmpty(tn)) {
            fieldTrade.setTradeNo(tn);
            // The trade field is put again so the record reflects the new number.
            if (cacheRecord != null)
                cacheRecord.putField(fieldTrade);
        }
    }

    public void updateUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        try {
            if (cacheRecord != null) {
                // The user id goes into the record's ids field when one exists, and is set on the
                // logging context even when the record is null.
                LogFieldIds fieldIds = cacheRecord.getIdsField();
                if (fieldIds != null) {
                    fieldIds.setUserId(userId);
                    cacheRecord.putField(fieldIds);
                }
            }

            LoggerFactory.getLogContext().setUserId(userId);
        } catch (Throwable throwable) {
            LogUtil.printExceptionStackTrace(throwable);
        }
    }
}
