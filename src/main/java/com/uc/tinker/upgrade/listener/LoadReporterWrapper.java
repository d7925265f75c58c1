package com.uc.tinker.upgrade.listener;

import android.content.Context;
import android.os.Looper;

import com.tencent.tinker.lib.d.a_2;
import com.tencent.tinker.lib.d.c_2;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.util.ExceptionUtil;
import com.uc.tinker.upgrade.util.ScanToastHelper;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

import java.io.File;

/**
 * @desc 热修复的一些附加处理。
 */
public class LoadReporterWrapper extends a_2 {
    /**
     * Optional downstream listener. Each override calls super first, then reports, then forwards
     * here when set.
     */
    private c_2 listener = null;

    public LoadReporterWrapper(Context context) {
        super(context);
    }

    @Override
    public void a(File patchFile, int errorCode) {
        super.a(patchFile, errorCode);
        // Only the negative codes known to reportUpgradeError send a patch event.
        EventReporter.reportUpgradeError(errorCode);

        ScanToastHelper.showToast("热修复失败 errorCode = " + errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchListenerReceiveFail", "FAIL", String.valueOf(errorCode));

        if (listener != null) {
            listener.a(patchFile, errorCode);
        }
    }

    @Override
    public void a(final String oldPatchDir, final String newPatchDir, File patchFile, String patchMd5) {
        super.a(oldPatchDir, newPatchDir, patchFile, patchMd5);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchVersionChanged", null, oldPatchDir + " to " + newPatchDir);

        if (listener != null) {
            listener.a(oldPatchDir, newPatchDir, patchFile, patchMd5);
        }
    }

    @Override
    public void a(int type, Throwable t) {
        super.a(type, t);
        EventReporter.reportInterpretException(type, t);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadInterpret", "FAIL", "type:" + type + ";exception:" + ExceptionUtil.toLogString(t));

        if (listener != null) {
            listener.a(type, t);
        }
    }

    @Override
    public void a(File path, int errorCode, boolean extractSuccess) {
        super.a(path, errorCode, extractSuccess);
        // errorCode is passed on as the file type.
        EventReporter.reportFileNotFound(errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadFileNotFound", "FAIL", "fileType:" + errorCode + "path:" + path.getAbsolutePath());

        if (listener != null) {
            listener.a(path, errorCode, extractSuccess);
        }
    }

    @Override
    public void b(File file, int fileType) {
        super.b(file, fileType);
        EventReporter.reportFileMismatch(fileType);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "loadFileMisMatch", "FAIL", "fileType:" + fileType + "path:" + file.getAbsolutePath());

        if (listener != null) {
            listener.b(file, fileType);
        }
    }

    @Override
    public void a(String oldPatchDir, String newPatchDir, File patchName) {
        super.a(oldPatchDir, newPatchDir, patchName);
        EventReporter.reportLoad(519);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchInfoCorrupted", "FAIL", oldPatchDir + " to " + newPatchDir + ";path:" + patchName.getAbsolutePath());

        if (listener != null) {
            listener.a(oldPatchDir, newPatchDir, patchName);
        }
    }

    @Override
    public void a(File patchFile, int costTime, final long cost) {
        super.a(patchFile, costTime, cost);

        // A costTime of 0 is the success path. It sends the load cost buckets, logs the result and
        // raises a success alarm with the effective patch version, which defaults to "0".
        if (costTime == 0) {
            EventReporter.reportLoadCost(cost);
        }

        if (costTime == 0) {
            String patchVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadSuccess", String.valueOf(costTime), "cost:" + cost + ";patchVersion:" + patchVersion + ";path:" + patchFile.getAbsolutePath() + ";process:" + ShareTinkerInternals.getProcessName(this.a));
            UpgradeMonitor.reportAlarm("loadResult", true, "0", "", patchVersion, cost);
        } else if (costTime <= -4) {
            String patchVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadFail", String.valueOf(costTime), "cost:" + cost + ";patchVersion:" + patchVersion + ";path:" + patchFile.getAbsolutePath() + ";process:" + ShareTinkerInternals.getProcessName(this.a));
            UpgradeMonitor.reportAlarm("loadResult", false, String.valueOf(costTime), "", patchVersion, cost);
        }

        // Registers a fresh idle handler on every call, whatever the result. Looper.myQueue()
        // needs a Looper on the calling thread.
        Looper.myQueue().addIdleHandler(new LoadIdleHandler(this));

        if (listener != null) {
            listener.a(patchFile, costTime, cost);
        }
    }

    @Override
    public void a(Throwable throwable, int errorCode) {
        super.a(throwable, errorCode);
        EventReporter.reportLoadException(throwable, errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadException", "FAIL", "errorCode:" + errorCode + ";exception::" + ExceptionUtil.toLogString(throwable));

        if (listener != null) {
            listener.a(throwable, errorCode);
        }
    }

    @Override
    public void c(File patchFile, int errorCode) {
        super.c(patchFile, errorCode);
        EventReporter.reportPatchCheck(errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPackageCheckFail", "FAIL", "errorCode:" + errorCode + ";path::" + patchFile.getAbsolutePath());

        if (listener != null) {
            listener.c(patchFile, errorCode);
        }
    }

    @Override
    public void a() {
        // Unlike the other overrides, this one logs before delegating.
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "checkAndCleanPatch", null, null);
        super.a();
    }

    /**
     * Logs before delegating and returns the result of super unchanged.
     */
    @Override
    public boolean b() {
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "retryPatch", null, null);
        return super.b();
    }
}
