/*
 * Extends Tinker's default load reporter so that the failure callbacks first run the default
 * handling. Each then sends the matching EventReporter event, writes an UpgradeMonitor log entry,
 * and finally forwards the call to an optional delegate listener. onLoadResult also sends the cost
 * buckets and raises an alarm on success or on result codes of -4 and below. It then queues a
 * LoadIdleHandler, which tries a patch retry once the thread's queue is idle. Forwarding is
 * skipped while the delegate is null.
 */
package com.uc.tinker.upgrade.listener;

import android.content.Context;
import android.os.Looper;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.util.ExceptionUtil;
import com.uc.tinker.upgrade.util.ScanToastHelper;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

import java.io.File;

/**
 * @desc 热修复的一些附加处理。
 */
public class LoadReporterWrapper extends DefaultLoadReporter {
    /**
     * Optional delegate, notified only after this class has done its own reporting. Every
     * forwarding override checks it for null first.
     */
    private LoadReporter listener = null;

    public LoadReporterWrapper(Context context) {
        super(context);
    }

    /**
     * Gives LoadIdleHandler the inherited context so that it obtains UpgradePatchRetry for the
     * same context.
     */
    Context getContext() {
        return context;
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        // super runs first, so the default handling finishes before any event, toast or log. The
        // failure callbacks below use the same order.
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        EventReporter.reportUpgradeError(errorCode);

        ScanToastHelper.showToast("热修复失败 errorCode = " + errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchListenerReceiveFail", "FAIL", String.valueOf(errorCode));

        if (listener != null) {
            listener.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        }
    }

    @Override
    public void onLoadPatchVersionChanged(final String oldPatchDir, final String newPatchDir, File patchFile, String patchMd5) {
        super.onLoadPatchVersionChanged(oldPatchDir, newPatchDir, patchFile, patchMd5);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchVersionChanged", null, oldPatchDir + " to " + newPatchDir);

        if (listener != null) {
            listener.onLoadPatchVersionChanged(oldPatchDir, newPatchDir, patchFile, patchMd5);
        }
    }

    @Override
    public void onLoadInterpret(int type, Throwable t) {
        super.onLoadInterpret(type, t);
        // type is passed through unchanged; EventReporter decides which types carry the exception
        // text.
        EventReporter.reportInterpretException(type, t);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadInterpret", "FAIL", "type:" + type + ";exception:" + ExceptionUtil.toLogString(t));

        if (listener != null) {
            listener.onLoadInterpret(type, t);
        }
    }

    @Override
    public void onLoadFileNotFound(File path, int errorCode, boolean extractSuccess) {
        super.onLoadFileNotFound(path, errorCode, extractSuccess);
        // The error code is passed on as a file type, both to the event mapping and in the log
        // text. path must be non-null because getAbsolutePath is called on it.
        EventReporter.reportFileNotFound(errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadFileNotFound", "FAIL", "fileType:" + errorCode + "path:" + path.getAbsolutePath());

        if (listener != null) {
            listener.onLoadFileNotFound(path, errorCode, extractSuccess);
        }
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        EventReporter.reportFileMismatch(fileType);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "loadFileMisMatch", "FAIL", "fileType:" + fileType + "path:" + file.getAbsolutePath());

        if (listener != null) {
            listener.onLoadFileMd5Mismatch(file, fileType);
        }
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldPatchDir, String newPatchDir, File patchName) {
        super.onLoadPatchInfoCorrupted(oldPatchDir, newPatchDir, patchName);
        // A corrupted patch info has one fixed event, 519, with no code to map.
        EventReporter.reportLoad(519);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPatchInfoCorrupted", "FAIL", oldPatchDir + " to " + newPatchDir + ";path:" + patchName.getAbsolutePath());

        if (listener != null) {
            listener.onLoadPatchInfoCorrupted(oldPatchDir, newPatchDir, patchName);
        }
    }

    @Override
    public void onLoadResult(File patchFile, int costTime, final long cost) {
        super.onLoadResult(patchFile, costTime, cost);

        // costTime is used as a result code here. A value of 0 drives both the cost buckets and a
        // success alarm. Values of -4 and below raise a failure alarm with that value as the code.
        // Values from -3 to -1 and positive values only queue the idle handler and forward.
        if (costTime == 0) {
            EventReporter.reportLoadCost(cost);
        }

        if (costTime == 0) {
            // The version is read from shared preferences at this moment, defaulting to "0" when
            // unset, and the log and alarm both use it.
            String patchVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadSuccess", String.valueOf(costTime), "cost:" + cost + ";patchVersion:" + patchVersion + ";path:" + patchFile.getAbsolutePath() + ";process:" + ShareTinkerInternals.getProcessName(context));
            UpgradeMonitor.reportAlarm("loadResult", true, "0", "", patchVersion, cost);
        } else if (costTime <= -4) {
            String patchVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadFail", String.valueOf(costTime), "cost:" + cost + ";patchVersion:" + patchVersion + ";path:" + patchFile.getAbsolutePath() + ";process:" + ShareTinkerInternals.getProcessName(context));
            UpgradeMonitor.reportAlarm("loadResult", false, String.valueOf(costTime), "", patchVersion, cost);
        }

        // Added on every result, including failures. Looper.myQueue requires the calling thread to
        // have a Looper, and the handler returns false so it runs only once.
        Looper.myQueue().addIdleHandler(new LoadIdleHandler(this));

        if (listener != null) {
            listener.onLoadResult(patchFile, costTime, cost);
        }
    }

    @Override
    public void onLoadException(Throwable throwable, int errorCode) {
        super.onLoadException(throwable, errorCode);
        // Sends the mapped load event and, unless EventReporter marks it as already reported, the
        // detailed 540 event.
        EventReporter.reportLoadException(throwable, errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadException", "FAIL", "errorCode:" + errorCode + ";exception::" + ExceptionUtil.toLogString(throwable));

        if (listener != null) {
            listener.onLoadException(throwable, errorCode);
        }
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        // Load-time package check failures use load events 520–528, not the patch events 421–429
        // that reportPackageCheckFail sends.
        EventReporter.reportPatchCheck(errorCode);
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "onLoadPackageCheckFail", "FAIL", "errorCode:" + errorCode + ";path::" + patchFile.getAbsolutePath());

        if (listener != null) {
            listener.onLoadPackageCheckFail(patchFile, errorCode);
        }
    }

    @Override
    public void checkAndCleanPatch() {
        // The log entry is written before super runs, so it exists even if the default cleanup
        // throws.
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "checkAndCleanPatch", null, null);
        super.checkAndCleanPatch();
    }

    @Override
    public boolean retryPatch() {
        // Returns the default retry decision unchanged and adds only a log entry.
        UpgradeMonitor.logInfo("Tinker.LoadReporterWrapper", "retryPatch", null, null);
        return super.retryPatch();
    }
}
