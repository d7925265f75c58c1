/*
 * Reports the CPU core count by counting the entries under the system CPU directory that the
 * imported file filter accepts, and caches the result in static fields.
 */
package com.briretec.client.uitils;

import com.taobao.mobile.dipei.util.CpuFileFilter;

import java.io.File;

/**
 * CPU/硬件信息采集工具。
 */
public class CpuInfo {
    private static boolean isMonitoring = false;
    private static final Object lock = new Object();

    private static String cpuName = "";
    private static String hardwareName = "";
    private static String serialNumber = "";
    private static String processName;
    private static boolean isProcessNameLoaded;
    private static int cpuCount = 1;
    private static boolean cpuCountResolved = false;
    private static int currentFrequency = -1;
    
    /**
     * Falls back to Runtime.availableProcessors when the listing fails or finds at most one entry,
     * and caches whichever count results after the first call.
     */
    public static int getCpuCount(){
        if(cpuCountResolved){
            return cpuCount;
        }
        try {
            File cpuInfo = new File("/sys/devices/system/cpu/");
            File[] CPUS = cpuInfo.listFiles(new CpuFileFilter());
            // If listFiles returns null, the NullPointerException is caught and cpuCount keeps its
            // start value of 1, which triggers the fallback.
            cpuCount = CPUS.length;
        }catch (Throwable t){
        }
        if (cpuCount <= 1){
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        cpuCountResolved = true;
        return cpuCount;
    }
}
