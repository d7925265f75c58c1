/*
 * A crash listener that reports crash outcomes to HotPatchManager. A crash arriving with both
 * thread and throwable null is treated as native. Such a crash within 10 seconds of the
 * constructor's startTime sets the native crash flag and cleans patches. A Java crash has its
 * stack trace printed to a string, and the Java crash flag is set to whether that trace contains
 * "_CF_".
 */
package com.taobao.hotpatch.monitor;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

public class NativeCrashMonitor implements IUTCrashCaughtListener {
    /**
     * Constructor
     *
     * @param startTime start time in milliseconds;
     */
    public NativeCrashMonitor(long startTime) {
        this.startTime = startTime;
    }

    public long startTime;
    public static transient IpChange $ipChange;

    /**
     * Crash Callback, record the crash info,
     *
     * 保存Crash的信息，用于错误的补丁处理机制：
     * 启动后10秒内发生native崩溃时标记并清除补丁，
     * Java崩溃时根据堆栈是否含有"_CF_"设置标记。
     * @return 始终为null
     */
    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        IpChange ipChange = $ipChange;
        Map<String, Object> map = null;
        if (ipChange != null) {
            map = (Map)ipChange.ipc$dispatch("onCrashCaught.(Ljava/lang/Thread;Ljava/lang/Throwable;)Ljava/util/Map;", new Object[]{this, thread, throwable});
        } else {
            //this is native signal crash
            if((null == thread) && (null == throwable)){
                long curentTime = System.currentTimeMillis();
                // Example: with startTime 1000, a crash at 9000 gives 8000, so patches are
                // cleared; at 11001 the gap is 10001 and nothing happens. A gap of exactly 10000
                // still clears.
                if((curentTime - startTime) > 10000){
                    //出现native崩溃时已超过10秒，无需卸载补丁
                }else {
                    //<=10s, record it
                    //发生了native崩溃
                    HotPatchManager.getInstance().setNativeCrashFlag();
                    HotPatchManager.getInstance().cleanPatchs(true);
                }
            }
            //this is Java exception
            else if(null != throwable){
                ByteArrayOutputStream ops = new ByteArrayOutputStream();
                PrintStream printStream = new PrintStream(ops);
                throwable.printStackTrace(printStream);
                String stackTrace = ops.toString();
                boolean isCrash = stackTrace.contains("_CF_");
                HotPatchManager.getInstance().setJavaCrashFlag(isCrash);
            }
        }
        return map;
    }
}
