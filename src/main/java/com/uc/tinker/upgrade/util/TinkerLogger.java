/*
 * Routes Tinker's log calls into PlatformLog. Warnings, errors and stack traces are also copied to
 * the upgrade monitor, passing "Loge" and the Tinker tag as its first two arguments.
 */
package com.uc.tinker.upgrade.util;

import com.uc.platform.base.log.PlatformLog;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;

import java.util.Arrays;

public class TinkerLogger implements com.tencent.tinker.lib.util.TinkerLog.TinkerLogImp
{

    @Override
    public void v(String tag, String msg, Object... objects)
    {
        PlatformLog.v(tag, msg, objects);
    }

    @Override
    public void d(String tag, String msg, Object... objects)
    {
        PlatformLog.d(tag, msg, objects);
    }

    @Override
    public void i(String tag, String info, Object... objects)
    {
        PlatformLog.i(tag, info, objects);
    }

    @Override
    public void w(String tag, String warn, Object... objects)
    {
        PlatformLog.w(tag, warn, objects);
        // The monitor copy is not formatted: the raw message and the argument array are joined, so
        // "size %d" with 5 gives "size %d|[5]".
        UpgradeMonitor.logInfo("Loge", tag, "", warn + "|" + Arrays.toString(objects));
    }

    @Override
    public void e(String tag, String error, Object... objects)
    {
        PlatformLog.e(tag, error, objects);
        UpgradeMonitor.logInfo("Loge", tag, "", error + "|" + Arrays.toString(objects));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable throwable, String error, Object... objects)
    {
        PlatformLog.printErrStackTrace(tag, throwable, error, objects);
        // A null throwable gives an empty entry and drops the error text. Otherwise only
        // getMessage() plus the arguments are kept, not the stack trace or the error string.
        UpgradeMonitor.logInfo("Loge", tag, "", throwable == null ? ""
                : throwable.getMessage() + "|" + Arrays.toString(objects));
    }
}
