/*
 * Wraps the default Tinker patch listener to report and log incoming patches and to add extra
 * gates before a patch is merged. onPatchReceived reports an event and logs the path. It then
 * hands off to a delegate listener when one is set, or to the inherited handling otherwise.
 * patchCheck runs the inherited check first and continues only while the code stays 0: first a
 * memory check against the app's memory class, then a per-md5 retry limit. A zero result is
 * reported as passing, and any other code is returned unchanged to the caller.
 */
package com.uc.tinker.upgrade.listener;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.util.ExceptionUtil;

import java.io.File;

public class PatchListenerWrapper extends com.tencent.tinker.lib.listener.DefaultPatchListener
{

    /**
     * Optional listener that takes over onPatchReceived when non-null; while it is null the
     * inherited logic runs.
     */
    private PatchListener delegate;// 合成监听器

    private final int memoryClassMb;

    public PatchListenerWrapper(Context context)
    {
        super(context);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Read once here so that patchCheck can pass the memory class with its byte figure without
        // asking the system again on each check.
        memoryClassMb = am.getMemoryClass();// application的最大内存，单位Mb
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.PatchListenerWrapper", "application maxMemory:" + memoryClassMb);
    }

    @Override
    public int onPatchReceived(String path)
    {
        EventReporter.reportPatch(440);

        UpgradeMonitor.logInfo("Tinker.PatchListenerWrapper",
                "onPatchReceived", null, "path:" + path);
        if (delegate == null)
        {
            return super.onPatchReceived(path);
        }
        return delegate.onPatchReceived(path);
    }

    // 合成前，检测patch文件是否需要合成
    @Override protected int patchCheck(String path, String patchMd5)
    {
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.PatchListenerWrapper", "receive a patch file: %s, file size:%d", path,
                SharePatchFileUtil.getFileOrDirectorySize(new File(path)));
        int returnCode = super.patchCheck(path, patchMd5);
        if (returnCode == 0)
        {
            // Runs only if the inherited check passed. 60 * 1024 * 1024 = 62,914,560 bytes is
            // passed along with the memory class in MB, and any nonzero result blocks the merge.
            returnCode = ExceptionUtil.checkMemory(60 * 1024 * 1024, memoryClassMb);
        }

        if (returnCode == 0)
        {
            // 该补丁md5对应的计数达到3次时不再合成
            int count = context.getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS)
                    .getInt(patchMd5, 0);
            if (count >= 3)
            {
                returnCode = -23;
            }
        }

        if (returnCode == 0)
        {
            EventReporter.reportPatch(400);
        }

        UpgradeMonitor.logInfo("Tinker.PatchListenerWrapper", "patchCheck",
                returnCode == 0 ? "SUCCESS" : "FAIL", "path:" + path + ";patchMd5" + patchMd5);
        return returnCode;
    }
}
