/*
 * Collects per-day statistics on log volume (count and total content length), split by level,
 * module and optionally tag, when remote config enables it and this device falls in the sampled
 * bucket. Logs reported by the TLog track listener are counted on one background thread into an
 * in-memory map keyed by date. When the frame listener reports state 1, that map is appended to
 * per-date record files and cleared. Record files from earlier days are then read back, merged
 * line by line, sent as a UT custom event and deleted. Oversized log entries can also be sent to
 * the business error reporter.
 */
package com.taobao.tlog.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.lifecycle.ActivityEventListener;
import com.taobao.lifecycle.LifecycleManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.ab;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.OnTrackTLogListener;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All state is static, so init must run once before counts are collected, saved or sent.
 */
public class TLogAnalysis {
    /**
     * The same yyyyMMdd string is used as the map key, as the file-name prefix and, parsed as an
     * integer, for comparing record dates against today.
     */
    private static final String FORMAT = "yyyyMMdd";
    private static final String TAG = "tlog_analysis";
    /**
     * Replaced by the process name from TLogInitializer in init; goes into every DayData and every
     * record file name.
     */
    static String processName = "com.taobao.taobao";
    /**
     * Empty until init sets it to the TLog file directory plus "/record"; save and track both use
     * this directory.
     */
    static String recordDir = "";
    /**
     * Today's (and any not yet saved) counts, keyed by yyyyMMdd date. It is only read or written
     * inside tasks run on threadPool, so all access is on that one thread.
     */
    static HashMap<String, DayData> dayHashMap = new HashMap<>();
    /**
     * One core thread, one max thread and an unbounded queue: tasks run one at a time in
     * submission order on a thread named after TAG. This ordering means a save submitted before a
     * track finishes writing files before the track task lists the directory.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG);
        }
    });
    /**
     * Master switch from the "status" config key; false when the key is empty.
     */
    private static AtomicBoolean openStatus = new AtomicBoolean(false);

    /**
     * Share of devices, out of 10000, that collect statistics; it stays 0 until configured, so by
     * default no device passes isWork.
     */
    private static AtomicInteger sampleRate = new AtomicInteger(0);

    /**
     * -1 means no bucket has been drawn yet; init replaces it with a value in 0..9999 once per
     * process.
     */
    private static AtomicInteger randomInt = new AtomicInteger(-1);

    /**
     * Threshold used by compareLevel; the default 4 lets only E-level logs into the per-level
     * maps, the big-log report and the flow analysis.
     */
    private static AtomicInteger trackLogLevel = new AtomicInteger(4);

    /**
     * When true, each module also keeps counts per tag, which makes the saved JSON larger.
     */
    static AtomicBoolean needTags = new AtomicBoolean(false);

    /**
     * Whether logs longer than trackBigLength are sent to BizErrorReporter.
     */
    static AtomicBoolean trackBigToEmas = new AtomicBoolean(false);
    /**
     * Record files whose date is more than this many days before today are deleted without being
     * sent.
     */
    static AtomicInteger trackDaysBefore = new AtomicInteger(7);
    /**
     * Content length, in characters, above which a log counts as big; with 3000, a 3001-character
     * entry is reported and a 3000-character one is not.
     */
    static AtomicInteger trackBigLength = new AtomicInteger(3000);

    /**
     * Draws the sampling bucket, loads config and registers the callbacks that feed the rest of
     * the class. Any exception is printed and the remaining steps are skipped, so a failure here
     * can leave recordDir empty and no listener registered.
     */
    public static void init() {
        try {
            // Only drawn while still -1, so calling init again keeps the same bucket and the
            // device stays in or out of the sample.
            if (randomInt.get() < 0) {
                Random random = new Random();
                // Math.abs then % 10000 maps the random int into 0..9999 so it can be compared
                // with sampleRate.
                randomInt.set(Math.abs(random.nextInt()) % 10000);
                TLog.logd(TAG, "", "randomInt = " + randomInt.get());
            }
            updateOrangeConfig();
            // Re-reads every key when the TAG namespace changes, so the switch, level and limits
            // can change at runtime without a restart.
            OrangeConfig.getInstance().registerListener(new String[]{TAG}, new ab() {
                @Override
                public void onConfigUpdate(String s) {
                    updateOrangeConfig();
                }
            });
            // recordDir and processName must be set before the listener below starts feeding
            // recordLog, because recordLog copies processName into each new DayData.
            recordDir = TLogInitializer.getInstance().getFileDir() + "/record";
            processName = TLogInitializer.getInstance().getProcessName();
            TLogInitializer.getInstance().setOnTrackTLogListener(new MyOnTrackTLogListener());
            // On state 1, the save task is queued before the track task; with the single-thread
            // pool the current counts reach disk first, though only files dated before today are
            // sent.
            LifecycleManager.addFrameListener(new ActivityEventListener() {
                @Override
                public void onEvent(int state) {
                    if (state == 1) {
                        saveRecordToFile();
                        trackToUt();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads each config key in its own try block, so an unparsable value for one key leaves that
     * field unchanged and the remaining keys are still read.
     */
    static void updateOrangeConfig() {
        try {
            // For status, level and need_tags an empty value resets the field to its default; the
            // later keys keep their previous value when empty.
            String str = OrangeConfig.getInstance().getConfig(TAG, "status", "");
            if (TextUtils.isEmpty(str)) {
                openStatus.set(false);
            } else {
                // Boolean.valueOf gives true only for "true" ignoring case; any other text turns
                // the switch off.
                openStatus.set(Boolean.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config is " + openStatus.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "level", "");
            if (TextUtils.isEmpty(str)) {
                trackLogLevel.set(4);
            } else {
                // A non-numeric value makes Integer.valueOf throw; the catch leaves trackLogLevel
                // at its previous value.
                trackLogLevel.set(Integer.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, level is " + trackLogLevel.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "need_tags", "");
            if (TextUtils.isEmpty(str)) {
                needTags.set(false);
            } else {
                needTags.set(Boolean.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, needTags is " + needTags.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "sample_rate", "");
            if (!TextUtils.isEmpty(str)) {
                // No range check: a rate of 10000 or more includes every device, and 0 or less
                // includes none.
                sampleRate.set(Integer.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, sampleRate is " + sampleRate.get() + ", and randomInt is " + randomInt.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "track_big_to_emas", "");
            if (!TextUtils.isEmpty(str)) {
                trackBigToEmas.set(Boolean.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, trackBigToEmas is " + trackBigToEmas.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "track_days_before", "");
            if (!TextUtils.isEmpty(str)) {
                trackDaysBefore.set(Integer.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, trackDaysBefore is " + trackDaysBefore.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String str = OrangeConfig.getInstance().getConfig(TAG, "track_big_length", "");
            if (!TextUtils.isEmpty(str)) {
                trackBigLength.set(Integer.valueOf(str));
            }
            TLog.loge(TAG, "", "get orange config, trackBigLength is " + trackBigLength.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flow analysis keeps its own config and is refreshed together with this class on
        // every update.
        TLogFlowAnalysis.updateOrangeConfig();

    }

    // Enabled by config and this device's random bucket falls below the sample rate
    private static boolean isWork() {
        // With the defaults (status off, rate 0) this returns false, so recordLog, save and track
        // all do nothing.
        if (!openStatus.get()) {
            return false;
        }
        // Example: sampleRate 500 accepts buckets 0..499, about 5% of devices; a device with
        // bucket 499 passes and one with 500 does not.
        return randomInt.get() < sampleRate.get();
    }


    /**
     * Called from the track listener for every log; the sampling check runs on the caller's thread
     * and all counting is moved onto threadPool so the logging thread does not do map or JSON
     * work.
     */
    public static void recordLog(final LogLevel level, final String moduleName, final String tag, final String content, final int length) {
        if (!isWork()) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new formatter per task, and the date is taken when the task runs, not when
                    // the log was written.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
                    String currentDate = simpleDateFormat.format(new Date());
                    DayData dayData;
                    // Only the first log of a date creates its DayData; later logs add to the same
                    // object, which is put back at the end of the task.
                    if (dayHashMap.containsKey(currentDate)) {
                        dayData = dayHashMap.get(currentDate);
                    } else {
                        dayData = new DayData();
                        dayData.date = currentDate;
                        dayData.process = processName;
                    }
                    // Day totals count every sampled log, including levels that compareLevel
                    // filters out of the per-level maps.
                    dayData.totalCount = dayData.totalCount + 1;
                    dayData.totalSize = dayData.totalSize + length;

                    // Stays null when the level fails compareLevel or is not one of E, W, I, D or
                    // V, so only the day totals change in that case.
                    ModuleData moduleData = null;
                    if (level == LogLevel.E && compareLevel(level)) {
                        if (dayData.error.containsKey(moduleName)) {
                            moduleData = dayData.error.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if (level == LogLevel.W && compareLevel(level)) {
                        if (dayData.warn.containsKey(moduleName)) {
                            moduleData = dayData.warn.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if (level == LogLevel.I && compareLevel(level)) {
                        if (dayData.info.containsKey(moduleName)) {
                            moduleData = dayData.info.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if (level == LogLevel.D && compareLevel(level)) {
                        if (dayData.debug.containsKey(moduleName)) {
                            moduleData = dayData.debug.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if (level == LogLevel.V && compareLevel(level)) {
                        if (dayData.verbose.containsKey(moduleName)) {
                            moduleData = dayData.verbose.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    }
                    if (moduleData != null) {
                        moduleData.totalCount = moduleData.totalCount + 1;
                        moduleData.totalSize = moduleData.totalSize + length;
                        // needTags is read per log, so turning it on midday makes tag counts cover
                        // only the logs after the change and smaller than the module totals.
                        if (needTags.get()) {
                            TagData tagData;
                            if (moduleData.tags.containsKey(tag)) {
                                tagData = moduleData.tags.get(tag);
                            } else {
                                tagData = new TagData();
                                tagData.name = tag;
                            }
                            tagData.totalCount = tagData.totalCount + 1;
                            tagData.totalSize = tagData.totalSize + length;
                            moduleData.tags.put(tag, tagData);
                        }
                        // The level is checked again to put the module into the same map it was
                        // taken from, which also stores modules created on this call.
                        if (level == LogLevel.E && compareLevel(level)) {
                            dayData.error.put(moduleName, moduleData);
                        } else if (level == LogLevel.W && compareLevel(level)) {
                            dayData.warn.put(moduleName, moduleData);
                        } else if (level == LogLevel.D && compareLevel(level)) {
                            dayData.debug.put(moduleName, moduleData);
                        } else if (level == LogLevel.I && compareLevel(level)) {
                            dayData.info.put(moduleName, moduleData);
                        } else if (level == LogLevel.V && compareLevel(level)) {
                            dayData.verbose.put(moduleName, moduleData);
                        }
                    }

                    // Storing again is needed for the first log of a day, when dayData was newly
                    // created.
                    dayHashMap.put(currentDate, dayData);

                    // Big-log reporting uses the same level filter, so at the default level only
                    // E-level logs longer than trackBigLength are sent.
                    if (compareLevel(level) && trackBigToEmas.get() && length > trackBigLength.get()) {
                        Log.e(TAG, "track big to emas," + moduleName + "." + tag);
                        BizErrorModule errorModule = new BizErrorModule();
                        errorModule.aggregationType = AggregationType.CONTENT;
                        errorModule.businessType = "TLOG_MONITOR";
                        errorModule.exceptionCode = moduleName + ":" + tag + ":" + level.getName() + " is too big";
                        errorModule.exceptionId = "too big: " + moduleName + "." + tag + ".level=" + level.getName();
                        // The full log content goes into the report as the exception detail.
                        errorModule.exceptionDetail = content;
                        errorModule.exceptionVersion = "1.0.0.0";
                        // Without an application context the report is skipped but the counting
                        // above has already happened.
                        if (TLogInitializer.getInstance().getContext() != null) {
                            BizErrorReporter.getInstance().send(TLogInitializer.getInstance().getContext(), errorModule);
                        }
                    }
                    // Each log that passes the level filter is also passed, by level name and
                    // module, to TLogFlowAnalysis.
                    if (compareLevel(level)) {
                        TLogFlowAnalysis.trackLog(level.getName(), moduleName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static boolean compareLevel(LogLevel level) {
        // 0 accepts every level, including ALL.
        if (trackLogLevel.get() == 0) {
            return true;
        } else if (trackLogLevel.get() == 1) {
            if (level == LogLevel.ALL || level == LogLevel.V) {
                return false;
            } else {
                return true;
            }
        } else if (trackLogLevel.get() == 2) {
            if (level == LogLevel.ALL || level == LogLevel.V || level == LogLevel.D) {
                return false;
            } else {
                return true;
            }
        } else if (trackLogLevel.get() == 3) {
            if (level == LogLevel.ALL || level == LogLevel.V || level == LogLevel.D || level == LogLevel.I) {
                return false;
            } else {
                return true;
            }
        } else if (trackLogLevel.get() == 4) {
            if (level == LogLevel.ALL || level == LogLevel.V || level == LogLevel.D || level == LogLevel.I || level == LogLevel.W) {
                return false;
            } else {
                return true;
            }
        } else if (trackLogLevel.get() == 5) {
            // At 5 every level named here is rejected, so only a LogLevel not listed passes.
            if (level == LogLevel.ALL || level == LogLevel.V || level == LogLevel.D || level == LogLevel.I || level == LogLevel.W || level == LogLevel.E) {
                return false;
            } else {
                return true;
            }
        } else if (trackLogLevel.get() > 5) {
            return false;
        }
        return false;
    }


    /**
     * Appends the in-memory counts to disk as one JSON line per date and then clears the map, so
     * each count is written only once and later logs start a new DayData.
     */
    static void saveRecordToFile() {

        if (!isWork()) {
            return;
        }
        // Queued behind any pending recordLog tasks, so logs received before this call are
        // included in the write.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        File dir = new File(recordDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Usually one date, but a day change before the last save leaves several,
                        // each written to its own file.
                        for (Iterator keys = dayHashMap.keySet().iterator(); keys.hasNext(); ) {
                            String date = (String) keys.next();
                            DayData dayData = dayHashMap.get(date);
                            String record = dayData.toString();
                            // The file name starts with the date and an underscore; trackToUt
                            // relies on this to read the date from the text before the first "_".
                            File file = new File(recordDir + "/" + date + "_" + processName + "_" + "tlog.record");
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            FileWriter fw = null;
                            BufferedWriter bw = null;
                            try {
                                // Append mode: several saves on the same day add several lines,
                                // and trackToUt sums them back into one DayData.
                                fw = new FileWriter(file, true);
                                bw = new BufferedWriter(fw);
                                bw.write(record + "\n");
                                Log.d(TAG, "save to file = " + file.getAbsolutePath() + "\n" + "save = " + record);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {    // 不要忘记捕获IO异常
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (bw != null) {
                                        bw.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (fw != null) {
                                        fw.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Cleared even if writing a file failed, so those counts are dropped
                        // rather than retried.
                        dayHashMap.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Sends and removes record files from earlier days: each such file's lines are merged into one
     * DayData, sent once with its date, and the file is deleted. Today's file is left so later
     * saves can keep appending to it.
     */
    static void trackToUt() {
        if (!isWork()) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Today's date as yyyyMMdd; compared with each file's date prefix as integers.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
                String currentDate = simpleDateFormat.format(new Date());
                File file = new File(recordDir);
                // listFiles returns null when the directory does not exist, so nothing is sent
                // before the first save.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (!f.exists()) {
                            Log.d(TAG, "file is not exists");
                            return;
                        }
                        String fileName = f.getName();
                        // Only files ending in ".record" are read, so other files in the directory
                        // are left alone.
                        if (fileName.endsWith(".record")) {
                            String dateString = fileName.substring(0, fileName.indexOf("_"));
                            Log.d(TAG, "parse file date is " + dateString);
                            // Files dated today or later are skipped and kept for a later run.
                            if (Integer.valueOf(dateString) < Integer.valueOf(currentDate)) {
                                // The gap is the difference of the two yyyyMMdd integers; a gap of
                                // 7 with the default limit 7 is still sent, while 8 or more
                                // deletes the file unsent.
                                if (Integer.valueOf(currentDate) - Integer.valueOf(dateString) > trackDaysBefore.get()) {
                                    f.delete();
                                } else {
                                    FileReader fileReader = null;
                                    BufferedReader bufferedReader = null;
                                    String record = null;
                                    DayData dayData = null;
                                    try {
                                        fileReader = new FileReader(f);
                                        bufferedReader = new BufferedReader(fileReader);
                                        // Each line is a DayData JSON written by saveRecordToFile;
                                        // the first line becomes the base and the others are added
                                        // into it by DayData.add.
                                        while ((record = bufferedReader.readLine()) != null) {
                                            Log.d(TAG, "read = " + record);
                                            if (dayData == null) {
                                                dayData = new DayData(record);
                                            } else {
                                                DayData newData = new DayData(record);
                                                dayData.add(newData);
                                            }
                                        }
                                        // An empty file leaves dayData null, and the exception
                                        // that follows is caught, so that file is neither sent nor
                                        // deleted.
                                        track(dateString, dayData.toString());
                                        // Deleted only after the track call returns, so a file
                                        // whose reading or parsing failed stays on disk for the
                                        // next run.
                                        f.delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (bufferedReader != null) {
                                                bufferedReader.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (fileReader != null) {
                                                fileReader.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends one UT custom hit named TAG, with the file's date and the merged day JSON as its two
     * properties.
     */
    static void track(String date, String value) {
        Log.d(TAG, "track date = " + date);
        Log.d(TAG, "track value = " + value);
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(TAG);
        builder.setProperty("date", date);
        builder.setProperty("value", value);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    /**
     * Registered in init as the TLog track listener; it turns each tracked log into a recordLog
     * call.
     */
    public static class MyOnTrackTLogListener implements OnTrackTLogListener {

        @Override
        public void onTrackTLog(LogLevel logLevel, String moduleName, String tag, String content) {
            // The size is the content's character count, and a null content counts as 0.
            recordLog(logLevel, moduleName, tag, content, content == null ? 0 : content.length());
        }


    }

    /**
     * Counts for one tag inside a module; converted to and from JSON with the keys name, totalSize
     * and totalCount.
     */
    @Keep
    public static class TagData {
        String name;
        int totalSize;
        int totalCount;

        TagData() {
        }

        /**
         * Rebuilds a TagData from the JSON written by toJSNOObject.
         */
        TagData(String source) {
            JSONObject jsonObject = JSON.parseObject(source);
            name = jsonObject.getString("name");
            totalSize = jsonObject.getInteger("totalSize");
            totalCount = jsonObject.getInteger("totalCount");
        }

        /**
         * Adds another tag's counts only when the names match; otherwise nothing changes.
         */
        void add(TagData data) {
            if (name.equals(data.name)) {
                totalSize += data.totalSize;
                totalCount += data.totalCount;
            }
        }

        /**
         * Keys match those read by the String constructor, so a saved TagData can be read back.
         */
        JSONObject toJSNOObject() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("totalSize", totalSize);
            jsonObject.put("totalCount", totalCount);
            return jsonObject;
        }
    }

    /**
     * Counts for one module within one level of a day, plus optional per-tag counts keyed by tag
     * name.
     */
    @Keep
    public static class ModuleData {
        String name;
        int totalSize;
        int totalCount;
        /**
         * Empty unless needTags was on when logs were recorded; it is still written as an empty
         * "tags" object.
         */
        HashMap<String, TagData> tags = new HashMap<>();

        ModuleData() {
        }

        /**
         * Expects a "tags" object to be present, as toJSONObject always writes one.
         */
        ModuleData(String source) {
            JSONObject jsonObject = JSON.parseObject(source);
            name = jsonObject.getString("name");
            totalSize = jsonObject.getInteger("totalSize");
            totalCount = jsonObject.getInteger("totalCount");
            JSONObject jsonObject1 = jsonObject.getJSONObject("tags");
            for (String key : jsonObject1.keySet()) {
                String value = jsonObject1.getString(key);
                TagData tagData = new TagData(value);
                tags.put(key, tagData);
            }
        }

        /**
         * Merges another module's counts when the names match: totals are summed, tags present in
         * both are summed into this module's TagData, and tags only in the other are added by
         * reference.
         */
        void add(ModuleData data) {
            if (name.equals(data.name)) {
                totalSize += data.totalSize;
                totalCount += data.totalCount;
                if (data.tags != null && data.tags.size() > 0) {
                    if (tags == null) {
                        tags = new HashMap<>();
                    }
                    for (Iterator iterator = data.tags.keySet().iterator(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        TagData value = data.tags.get(key);
                        // A null tag entry is stored under its key as null.
                        if (value != null) {
                            if (tags.containsKey(key)) {
                                TagData temp = tags.get(key);
                                temp.add(value);
                                tags.put(key, temp);
                            } else {
                                tags.put(key, value);
                            }
                        } else {
                            tags.put(key, value);
                        }
                    }
                }

            }
        }

        /**
         * Produces the JSON read by ModuleData(String); each tag is nested under "tags" by its
         * name.
         */
        JSONObject toJSONObject() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("totalSize", totalSize);
            jsonObject.put("totalCount", totalCount);
            JSONObject jsonObject1 = new JSONObject();
            for (Iterator iterator = tags.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                jsonObject1.put(key, tags.get(key).toJSNOObject());
            }
            jsonObject.put("tags", jsonObject1);
            return jsonObject;
        }
    }

    /**
     * One day's statistics for one process: overall totals plus five maps from module name to
     * ModuleData, one per counted level. toString and the String constructor convert it to and
     * from the single-line JSON kept in record files.
     */
    @Keep
    public static class DayData {
        String date;
        String process;
        int totalSize;
        int totalCount;
        /**
         * The five level maps are keyed by module name; a module can appear in several maps if it
         * logged at several levels.
         */
        HashMap<String, ModuleData> error = new HashMap<>();
        HashMap<String, ModuleData> warn = new HashMap<>();
        HashMap<String, ModuleData> info = new HashMap<>();
        HashMap<String, ModuleData> debug = new HashMap<>();
        HashMap<String, ModuleData> verbose = new HashMap<>();


        DayData() {
        }


        /**
         * Parses a line written by toString; all five level objects must be present, which
         * toString always ensures, even when they are empty.
         */
        DayData(String source) {
            JSONObject jsonObject = JSON.parseObject(source);
            date = jsonObject.getString("date");
            process = jsonObject.getString("process");
            totalCount = jsonObject.getInteger("totalCount");
            totalSize = jsonObject.getInteger("totalSize");

            JSONObject jsonObject1 = jsonObject.getJSONObject("error");
            for (String key : jsonObject1.keySet()) {
                String value = jsonObject1.getString(key);
                ModuleData moduleData = new ModuleData(value);
                error.put(key, moduleData);
            }
            JSONObject jsonObject2 = jsonObject.getJSONObject("warn");
            for (String key : jsonObject2.keySet()) {
                String value = jsonObject2.getString(key);
                ModuleData moduleData = new ModuleData(value);
                warn.put(key, moduleData);
            }
            JSONObject jsonObject3 = jsonObject.getJSONObject("info");
            for (String key : jsonObject3.keySet()) {
                String value = jsonObject3.getString(key);
                ModuleData moduleData = new ModuleData(value);
                info.put(key, moduleData);
            }
            JSONObject jsonObject4 = jsonObject.getJSONObject("debug");
            for (String key : jsonObject4.keySet()) {
                String value = jsonObject4.getString(key);
                ModuleData moduleData = new ModuleData(value);
                debug.put(key, moduleData);
            }
            JSONObject jsonObject5 = jsonObject.getJSONObject("verbose");
            for (String key : jsonObject5.keySet()) {
                String value = jsonObject5.getString(key);
                ModuleData moduleData = new ModuleData(value);
                verbose.put(key, moduleData);
            }
        }

        /**
         * Sums another day's counts into this one, merging modules level by level through
         * ModuleData.add; modules only in the other day are added by reference.
         */
        void add(DayData data) {
            // Data for a different date or process is ignored, so only matching lines change the
            // totals.
            if (date.equals(data.date) && process.equals(data.process)) {
                totalSize += data.totalSize;
                totalCount += data.totalCount;
                // Only the error map skips and stores null module entries; the other four maps
                // pass every entry to ModuleData.add or put.
                if (data.error != null && data.error.size() > 0) {
                    if (error == null) {
                        error = new HashMap<>();
                    }
                    for (Iterator it = data.error.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        ModuleData value = data.error.get(key);
                        if (value != null) {
                            if (error.containsKey(key)) {
                                ModuleData temp = error.get(key);
                                temp.add(value);
                                error.put(key, temp);
                            } else {
                                error.put(key, value);
                            }
                        } else {
                            error.put(key, value);
                        }
                    }
                }

                if (data.warn != null && data.warn.size() > 0) {
                    if (warn == null) {
                        warn = new HashMap<>();
                    }
                    for (Iterator it = data.warn.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        ModuleData value = data.warn.get(key);
                        if (warn.containsKey(key)) {
                            ModuleData temp = warn.get(key);
                            temp.add(value);
                            warn.put(key, temp);
                        } else {
                            warn.put(key, value);
                        }
                    }
                }

                if (data.info != null && data.info.size() > 0) {
                    if (info == null) {
                        info = new HashMap<>();
                    }
                    for (Iterator it = data.info.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        ModuleData value = data.info.get(key);
                        if (info.containsKey(key)) {
                            ModuleData temp = info.get(key);
                            temp.add(value);
                            info.put(key, temp);
                        } else {
                            info.put(key, value);
                        }
                    }
                }

                if (data.debug != null && data.debug.size() > 0) {
                    if (debug == null) {
                        debug = new HashMap<>();
                    }
                    for (Iterator it = data.debug.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        ModuleData value = data.debug.get(key);
                        if (debug.containsKey(key)) {
                            ModuleData temp = debug.get(key);
                            temp.add(value);
                            debug.put(key, temp);
                        } else {
                            debug.put(key, value);
                        }
                    }
                }

                if (data.verbose != null && data.verbose.size() > 0) {
                    if (verbose == null) {
                        verbose = new HashMap<>();
                    }
                    for (Iterator it = data.verbose.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        ModuleData value = data.verbose.get(key);
                        if (verbose.containsKey(key)) {
                            ModuleData temp = verbose.get(key);
                            temp.add(value);
                            verbose.put(key, temp);
                        } else {
                            verbose.put(key, value);
                        }
                    }
                }
            }
        }

        /**
         * Writes the one-line JSON that saveRecordToFile appends, that the String constructor
         * reads back and that track sends as the value property; all five level keys are always
         * present.
         */
        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("process", process);
            jsonObject.put("totalSize", totalSize);
            jsonObject.put("totalCount", totalCount);
            JSONObject jsonError = new JSONObject();
            for (String key : error.keySet()) {
                jsonError.put(key, error.get(key).toJSONObject());
            }
            jsonObject.put("error", jsonError);
            JSONObject jsonWarn = new JSONObject();
            for (String key : warn.keySet()) {
                jsonWarn.put(key, warn.get(key).toJSONObject());
            }
            jsonObject.put("warn", jsonWarn);
            JSONObject jsonInfo = new JSONObject();
            for (String key : info.keySet()) {
                jsonInfo.put(key, info.get(key).toJSONObject());
            }
            jsonObject.put("info", jsonInfo);
            JSONObject jsonDebug = new JSONObject();
            for (String key : debug.keySet()) {
                jsonDebug.put(key, debug.get(key).toJSONObject());
            }
            jsonObject.put("debug", jsonDebug);
            JSONObject jsonVerbose = new JSONObject();
            for (String key : verbose.keySet()) {
                jsonVerbose.put(key, verbose.get(key).toJSONObject());
            }
            jsonObject.put("verbose", jsonVerbose);

            return jsonObject.toString();
        }
    }
}
