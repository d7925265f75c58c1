/*
 * Extends Tinker's default patch reporter so each patch-service callback also feeds event
 * reporting and the upgrade monitor before being passed on to an optional extra reporter.
 * onPatchServiceStart records the patch path and version. Each failure callback goes through
 * reportFailure, which stores the event name and detail in fields, and onPatchResult later reads
 * those fields for its install stat and alarm. Because these fields are shared across callbacks on
 * one instance, the start and failure callbacks must run before onPatchResult for its report to
 * carry the right version and cause. Each callback calls the superclass first, then reports, then
 * forwards.
 */
package com.uc.tinker.upgrade.listener;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.util.ExceptionUtil;

import java.io.File;
import java.util.List;

public class PatchReporterWrapper extends DefaultPatchReporter
{

    /**
     * Set and cleared under the instance lock. Each callback copies it into a local first, so the
     * null check and the call use the same reference even if clearListener runs in between.
     */
    private PatchReporter listener = null;

    public PatchReporterWrapper(Context context)
    {
        super(context);
    }

    public synchronized void setListener(PatchReporter listener)
    {
        this.listener = listener;
    }

    public synchronized void clearListener()
    {
        listener = null;
    }

    /**
     * failEvent, failDetail and failExtInfo hold the most recent failure written by reportFailure
     * and keep those values until the next failure overwrites them.
     */
    private String failEvent = "";
    private String failDetail = "";
    private String failExtInfo = "";
    /**
     * Filled from the service intent in onPatchServiceStart and attached to later logs and stats;
     * it stays empty if no intent has arrived.
     */
    private String patchVersion = "";
    private String patchPath = "";

    @Override
    public void onPatchServiceStart(Intent intent)
    {
        super.onPatchServiceStart(intent);
        // A null intent skips path and version extraction and leaves the earlier or empty values
        // in place.
        if (intent != null)
        {
            patchPath = TinkerPatchService.getPatchPathExtra(intent);
            patchVersion = ExceptionUtil.getPatchVersion(patchPath);
        }

        EventReporter.reportPatch(420);
        UpgradeMonitor.logInfo("Tinker.PatchReporterWrapper", "onPatchServiceStart", "START",
                "patchVersion=" + patchVersion + ";path=" + patchPath);

        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchServiceStart(intent);
        }
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode)
    {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // EventReporter maps the error code, and its result becomes the failure detail, with an
        // empty extInfo.
        reportFailure("onPatchPackageCheckFail", EventReporter.reportPackageCheckFail(errorCode), "");
        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchPackageCheckFail(patchFile, errorCode);
        }
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion)
    {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);

        EventReporter.reportPatch(430);
        // The extInfo records the versions held in the old patch info; for example, old "a" and
        // new "b" give "a to b".
        reportFailure("onPatchVersionCheckFail", "", oldPatchInfo.oldVersion + " to " + oldPatchInfo.newVersion);

        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        }
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType)
    {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);

        EventReporter.reportExtractFail(fileType);
        reportFailure("onPatchTypeExtractFail", "", "fileType:" + fileType);
        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        }
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t)
    {
        super.onPatchDexOptFail(patchFile, dexFiles, t);

        EventReporter.reportPatchException(t);
        // The detail is the fixed word "exception", and the full stack trace goes to extInfo.
        reportFailure("onPatchDexOptFail", "exception", ExceptionUtil.getStackTraceString(t));
        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchDexOptFail(patchFile, dexFiles, t);
        }
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost)
    {
        super.onPatchResult(patchFile, success, cost);
        EventReporter.reportApplyCost(cost, success);

        // On success the stat carries code "0" and an empty detail; on failure it carries
        // failEvent and failDetail as last stored by reportFailure.
        if (success)
        {
            UpgradeMonitor.reportUpdateStat("install", true, cost, "0", "", patchVersion);
        }
        else
        {
            UpgradeMonitor.reportUpdateStat("install", false, cost, failEvent, failDetail, patchVersion);
        }

        // The alarm is sent for both outcomes and passes the stored failure fields even when
        // success is true.
        UpgradeMonitor.reportAlarm("patchResult", success, failEvent, failDetail, patchVersion, cost);
        UpgradeMonitor.logInfo("Tinker.PatchReporterWrapper", "onPatchResult", success ? "SUCCESS":"FAIL",
                "cost:" + cost + ";patchVersion=" + patchVersion);

        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchResult(patchFile, success, cost);
        }
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion)
    {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);

        EventReporter.reportPatch(438);
        reportFailure("onPatchInfoCorrupted", "", oldVersion + " to " + newVersion);
        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        }
    }

    @Override
    public void onPatchException(File patchFile, Throwable e)
    {
        super.onPatchException(patchFile, e);

        EventReporter.reportPatchFailure(e);
        reportFailure("onPatchException", "exception", ExceptionUtil.getStackTraceString(e));
        PatchReporter reporter = listener;
        if (reporter != null)
        {
            reporter.onPatchException(patchFile, e);
        }
    }

    /**
     * Records the failure for onPatchResult and logs it at once. The log line joins the detail,
     * the current patchVersion and extInfo, so detail "exception" gives
     * "exception;patchVersion:...;extInfo:...".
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
