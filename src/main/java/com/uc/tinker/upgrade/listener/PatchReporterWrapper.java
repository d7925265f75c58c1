package com.uc.tinker.upgrade.listener;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.d.b_2;
import com.tencent.tinker.lib.d.d;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.util.ExceptionUtil;

import java.io.File;
import java.util.List;

/**
 * Each callback calls the superclass first, then logs and records the failure, then forwards to
 * the optional listener.
 */
public class PatchReporterWrapper extends b_2
{

    private d listener = null;

    public PatchReporterWrapper(Context context)
    {
        super(context);
    }

    /**
     * The listener is set and cleared under the lock. Callbacks copy it to a local before the null
     * check, so a concurrent clear cannot null it between the check and the call.
     */
    public synchronized void setListener(d listener)
    {
        this.listener = listener;
    }

    public synchronized void clearListener()
    {
        listener = null;
    }

    /**
     * Written only by reportFailure. The result callback reads failEvent and failDetail to report
     * a failed install.
     */
    private String failEvent = "";
    private String failDetail = "";
    private String failExtInfo = "";
    private String patchVersion = "";
    private String patchPath = "";

    @Override
    public void a(Intent intent)
    {
        super.a(intent);
        // With a null intent, patchPath and patchVersion keep the values from the previous run.
        if (intent != null)
        {
            patchPath = TinkerPatchService.getPatchPathExtra(intent);
            patchVersion = ExceptionUtil.getPatchVersion(patchPath);
        }

        EventReporter.reportPatch(420);
        UpgradeMonitor.logInfo("Tinker.PatchReporterWrapper", "onPatchServiceStart", "START",
                "patchVersion=" + patchVersion + ";path=" + patchPath);

        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(intent);
        }
    }

    @Override
    public void a(File patchFile, int errorCode)
    {
        super.a(patchFile, errorCode);
        reportFailure("onPatchPackageCheckFail", EventReporter.reportPackageCheckFail(errorCode), "");
        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, errorCode);
        }
    }

    @Override
    public void a(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion)
    {
        super.a(patchFile, oldPatchInfo, patchFileVersion);

        EventReporter.reportPatch(430);
        // oldPatchInfo is dereferenced without a null check, so callers must pass a non-null
        // value.
        reportFailure("onPatchVersionCheckFail", "", oldPatchInfo.oldVersion + " to " + oldPatchInfo.newVersion);

        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, oldPatchInfo, patchFileVersion);
        }
    }

    @Override
    public void a(File patchFile, File extractTo, String filename, int fileType)
    {
        super.a(patchFile, extractTo, filename, fileType);

        EventReporter.reportExtractFail(fileType);
        reportFailure("onPatchTypeExtractFail", "", "fileType:" + fileType);
        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, extractTo, filename, fileType);
        }
    }

    @Override
    public void a(File patchFile, List<File> dexFiles, Throwable t)
    {
        super.a(patchFile, dexFiles, t);

        EventReporter.reportPatchException(t);
        reportFailure("onPatchDexOptFail", "exception", ExceptionUtil.getStackTraceString(t));
        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, dexFiles, t);
        }
    }

    @Override
    public void a(File patchFile, boolean success, long cost)
    {
        super.a(patchFile, success, cost);
        EventReporter.reportApplyCost(cost, success);

        if (success)
        {
            // On success the stored failure fields are not used. The code is "0" and the detail is
            // empty.
            UpgradeMonitor.reportUpdateStat("install", true, cost, "0", "", patchVersion);
        }
        else
        {
            UpgradeMonitor.reportUpdateStat("install", false, cost, failEvent, failDetail, patchVersion);
        }

        UpgradeMonitor.reportAlarm("patchResult", success, failEvent, failDetail, patchVersion, cost);
        UpgradeMonitor.logInfo("Tinker.PatchReporterWrapper", "onPatchResult", success ? "SUCCESS":"FAIL",
                "cost:" + cost + ";patchVersion=" + patchVersion);

        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, success, cost);
        }
    }

    @Override
    public void a(File patchFile, String oldVersion, String newVersion)
    {
        super.a(patchFile, oldVersion, newVersion);

        EventReporter.reportPatch(438);
        reportFailure("onPatchInfoCorrupted", "", oldVersion + " to " + newVersion);
        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, oldVersion, newVersion);
        }
    }

    @Override
    public void a(File patchFile, Throwable e)
    {
        super.a(patchFile, e);

        EventReporter.reportPatchFailure(e);
        reportFailure("onPatchException", "exception", ExceptionUtil.getStackTraceString(e));
        d reporter = listener;
        if (reporter != null)
        {
            reporter.a(patchFile, e);
        }
    }

    /**
     * Overwrites any earlier failure, so the last failure before the result callback is the one
     * reported.
     */
    private void reportFailure(final String event, final String detail, final String extInfo)
    {
        failEvent = event;
        failDetail = detail;
        failExtInfo = extInfo;
        UpgradeMonitor.logInfo("Tinker.PatchReporterWrapper", event, "FAIL",
                detail + ";patchVersion:" + patchVersion + ";extInfo:" + extInfo);
    }
}
