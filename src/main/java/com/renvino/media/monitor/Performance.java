/*
 * Samples runtime figures for the current process: CPU share, device temperature, and memory in
 * megabytes. `getCpuUsage` picks a source by OS level. On Android O and later it parses one pass
 * of `top`. Earlier versions use deltas between successive reads of `/proc/stat` and the process
 * stat file, and those read handles plus the previous totals persist across calls. Temperature
 * needs `initMonitor` first: it registers a sensor listener that stores one reading and then
 * unregisters. The static context in `LLVOInternal` must be set before the sensor or memory calls.
 */
package com.renvino.media.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.renvino.media.LLVOInternal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.List;

public class Performance {

    /**
     * Written by the sensor callback thread and read by `getTemperature`; it stays 0 until the
     * first temperature event arrives.
     */
    float mTemperature;
    private float mCpuUsage;
    private float mMemoryUsage;

    SensorManager mSensorManager;
    Sensor mTempSensor;
    /**
     * Boxed so null can mark "no baseline yet"; the first `/proc` sample only fills these and
     * reports 0.
     */
    private Long mLastCpuTime;
    private Long mLastAppCpuTime;
    private boolean mAboveAndroidO;
    private RandomAccessFile mProcStatFile;
    private RandomAccessFile mAppStatFile;


    /**
     * Keeps only the first temperature reading, because it unregisters itself right after storing
     * `values[0]`. A fresh value needs `initTemperature` to be called again.
     */
    final SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            if (Build.VERSION.SDK_INT >= 20) {
                // A sensor counts as a temperature sensor only when `TEMP` appears at an index
                // above zero in its upper-cased type string; `initTemperature` uses the same test.
                if(((String)event.sensor.getStringType().toUpperCase()).indexOf("TEMP") > 0){
                    mTemperature = event.values[0];
                    mSensorManager.unregisterListener(mSensorEventListener,mTempSensor);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public void initMonitor(){
        initTemperature();
    }

    public float getTemperature(){
        return mTemperature;
    }

    public float getMemoryUsage(){
        return mMemoryUsage;
    }

    /**
     * Recomputes the value on every call rather than returning a cached one. On the pre-O path
     * this also advances the stored baseline, so the result covers the time since the previous
     * call.
     */
    public float getCpuUsage(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mCpuUsage = getCpuDataForO();
        } else {
            mCpuUsage = getCPUDataFromProc();
        }
        return mCpuUsage;
    }

    /**
     * Runs `top` once and reads its output line by line. A header line containing `CPU` sets the
     * column index. The first later row that starts with this process id supplies the percentage,
     * which is divided by the core count. Example: `32%` on 8 cores gives 4.0. Returns 0 when no
     * such row is found or on `IOException`.
     */
    private float getCpuDataForO() {
        java.lang.Process process = null;
        String cpuInfo = "";
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            int cpuIndex = -1;
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                int tempIndex = getCPUIndex(line);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }
                // Rows seen before any header are skipped, since the column is still unknown.
                if (line.startsWith(String.valueOf(android.os.Process.myPid()))) {
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    cpuInfo = param[cpuIndex];
                    if (cpuInfo.endsWith("%")) {
                        cpuInfo = cpuInfo.substring(0, cpuInfo.lastIndexOf("%"));
                    }
                    float rate = Float.parseFloat(cpuInfo) / Runtime.getRuntime().availableProcessors();
                    return rate;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 0.0f;
    }
    /**
     * Returns the position of the first whitespace-separated token containing `CPU`, or -1 when
     * the line has none.
     */
    private int getCPUIndex(String line) {
        if (line.contains("CPU")) {
            String[] titles = line.split("\\s+");
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Computes the process CPU share as a percentage of all CPU time since the last call. The
     * first line of `/proc/stat` is `cpu`, two spaces, then the counters, so splitting on one
     * space leaves an empty token at index 1. Indices 2 to 8 are therefore user through softirq.
     * Indices 13 and 14 of the process stat line are its user and system ticks. Example: an app
     * delta of 20 over a total delta of 400 gives 5.0. Any parse or I/O failure returns 0.
     */
    private float getCPUDataFromProc(){
        try {
            // The files stay open between calls and are rewound so each call reads the current
            // counters.
            if (mProcStatFile != null && mAppStatFile != null) {
                mProcStatFile.seek(0L);
                mAppStatFile.seek(0L);
            } else {
                mProcStatFile = new RandomAccessFile("/proc/stat", "r");
                mAppStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }

            String procStatString = mProcStatFile.readLine();
            String appStatString = mAppStatFile.readLine();

            String[] procStats = procStatString.split(" ");
            String[] appStats = appStatString.split(" ");

            long cpuTime = Long.parseLong(procStats[2]) + Long.parseLong(procStats[3])
                    + Long.parseLong(procStats[4]) + Long.parseLong(procStats[5])
                    + Long.parseLong(procStats[6]) + Long.parseLong(procStats[7])
                    + Long.parseLong(procStats[8]);
            long appTime = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);

            if (mLastCpuTime == null && mLastAppCpuTime == null) {
                mLastCpuTime = cpuTime;
                mLastAppCpuTime = appTime;
                return 0;
            }

            float rate = (float) (appTime - mLastAppCpuTime) / (cpuTime - mLastCpuTime) * 100.0F;
            mLastCpuTime = cpuTime;
            mLastAppCpuTime = appTime;
            return rate;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Returns the system's available memory in whole megabytes, for example 2147483648 bytes gives
     * 2048. It returns 0 when no context is set or the query throws.
     */
    public static long getAvailMemory() {
        try {
            if (LLVOInternal.AppContext == null) {
                return 0;
            }
            ActivityManager am = (ActivityManager) LLVOInternal.AppContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi =new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns this process's total PSS in megabytes; PSS is reported in kilobytes, so 204800 gives
     * 200.0. Above API 28 it queries the current process through `Debug`; otherwise it asks
     * `ActivityManager` for this pid. Missing info or a failure yields 0.
     */
    private float getMemoryData() {
        try {
            ActivityManager am = (ActivityManager) LLVOInternal.AppContext.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo memoryInfo = null;
            if (Build.VERSION.SDK_INT > 28) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (memInfo != null && memInfo.length > 0) {
                    memoryInfo = memInfo[0];
                }
            }
            int totalPss = memoryInfo != null ? memoryInfo.getTotalPss() : 0;
            float value = 0.0f;
            if (totalPss >= 0) {
                value = totalPss / 1024.0f;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    /**
     * Scans all sensors and keeps the last one that passes the `TEMP` test. It then registers the
     * one-shot listener at game rate. With no match, the temperature stays at its previous value.
     */
    public void initTemperature(){
        mSensorManager = (SensorManager) LLVOInternal.AppContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> allSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor item : allSensors) {
            if (Build.VERSION.SDK_INT > 19) {
                if(((String)item.getStringType().toUpperCase()).indexOf("TEMP") > 0){
                    mTempSensor = item;
                }
            }
        }
        if(mTempSensor != null){
            mSensorManager.registerListener(mSensorEventListener,mTempSensor,SensorManager.SENSOR_DELAY_GAME);
        }
    }

}
