/*
 * Measures this process's CPU usage as a percentage of the whole device. On Android O and later it
 * runs "top -n 1" and reads this process's row; on older versions it reads /proc/stat and
 * /proc/<pid>/stat and compares the tick counts with those saved by the previous call. The single
 * lazily created instance keeps those counts and the open stat files between calls, so the older
 * path needs repeated calls and its first call returns 0.
 */
package com.briretec.media.perf;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuUsageMonitor {

    /**
     * Last value returned by getCpuUsage.
     */
    private float cpuUsage;

    /**
     * Ticks counted by the previous /proc read; both stay null until the first read, which only
     * records a baseline.
     */
    private Long lastSystemCpuTime = null;

    private Long lastProcessCpuTime = null;

    /**
     * Opened on first use and rewound on later calls instead of being reopened.
     */
    private RandomAccessFile systemStatFile;

    private RandomAccessFile processStatFile;

    private static class CpuMonitorHolder {
        private static CpuUsageMonitor instance = new CpuUsageMonitor();
    }

    public static CpuUsageMonitor getInstance() {
        return CpuMonitorHolder.instance;
    }

    private CpuUsageMonitor() {

    }

    public float getCpuUsage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cpuUsage = getCpuUsageFromTop();
        } else {
            cpuUsage = getCpuUsageFromProcStat();
        }
        return cpuUsage;
    }

    /**
     * Scans top's output for a header line holding "CPU" to learn the column, then for a row
     * starting with this pid, and takes that column's value without its % sign. Returns 0 if no
     * such row is found or an IOException occurs; the top process, once started, is destroyed in
     * the finally block.
     */
    private float getCpuUsageFromTop() {
        float cpuUsage = 0.0F;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int cpuColumnIndex = -1;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                int column = findCpuColumnIndex(line);
                if (column != -1) {
                    cpuColumnIndex = column;
                    continue;
                }
                if (line.startsWith(String.valueOf(android.os.Process.myPid())) && cpuColumnIndex != -1) {
                    String[] split = line.split("\\s+");
                    if (split.length > cpuColumnIndex) {
                        String cpu = split[cpuColumnIndex];
                        if (cpu.endsWith("%")) {
                            cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                        }
                        // Divides by the core count so a figure that can reach 100 per core is
                        // scaled to the whole device: 240 on 8 cores gives 30.
                        cpuUsage = Float.parseFloat(cpu);
                        int cpuCores = Runtime.getRuntime().availableProcessors();
                        cpuUsage = cpuUsage / cpuCores;
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return cpuUsage;
    }

    /**
     * Returns the index of the first whitespace-separated token containing "CPU", e.g. 8 for a
     * header whose ninth token is "%CPU", or -1 when the line has none.
     */
    private int findCpuColumnIndex(String line) {
        if (line.contains("CPU")) {
            String[] columns = line.split("\\s+");
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    private float getCpuUsageFromProcStat() {
        float cpuUsage = 0.0F;
        try {
            //记录当前系统CPU时间和自己应用的CPU运行时间，根据这两个值的差值，经过于上一次
            // 这两个时间的差值的对比，就可以得到比较可信的自己应用的CPU使用率。
            if (systemStatFile != null && processStatFile != null) {
                systemStatFile.seek(0);
                processStatFile.seek(0);
            } else {
                // First call opens both files; they stay open for later calls.
                systemStatFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }

            String systemStatLine = systemStatFile.readLine();
            String processStatLine = processStatFile.readLine();

            // The first line of /proc/stat is "cpu" followed by two spaces, so splitting on a
            // single space leaves an empty token at index 1; indexes 2 to 8 are then the user,
            // nice, system, idle, iowait, irq and softirq ticks.
            String[] systemStatTokens = systemStatLine.split(" ");
            String[] processStatTokens = processStatLine.split(" ");

            long systemCpuTime = Long.parseLong(systemStatTokens[2]) + Long.parseLong(systemStatTokens[3]) + Long.parseLong(systemStatTokens[4]) + Long.parseLong(systemStatTokens[5]) + Long.parseLong(systemStatTokens[6]) + Long.parseLong(systemStatTokens[7]) + Long.parseLong(systemStatTokens[8]);
            // Fields 14 and 15 of the process stat line, at indexes 13 and 14, are its user and
            // system ticks.
            long processCpuTime = Long.parseLong(processStatTokens[13]) + Long.parseLong(processStatTokens[14]);
            if (lastSystemCpuTime == null && lastProcessCpuTime == null) {
                lastSystemCpuTime = systemCpuTime;
                lastProcessCpuTime = processCpuTime;
                return cpuUsage;
            }
            // Share of the ticks elapsed since the last call that this process used: 30 process
            // ticks against 600 system ticks gives 5.0.
            cpuUsage = (float) (processCpuTime - lastProcessCpuTime) / (systemCpuTime - lastSystemCpuTime) * 100;
            lastSystemCpuTime = systemCpuTime;
            lastProcessCpuTime = processCpuTime;
        } catch (Exception e) {
            // A read or parse error is printed and 0 is returned, leaving the saved counts
            // unchanged.
            e.printStackTrace();
        }
        return cpuUsage;
    }
}
