/*
 * Records the latest patch failure reported by the patch library as an error number and a message,
 * which PatchTask reads after tryPatch returns false. Each failure callback overwrites both
 * fields, so the last one reported wins. The empty callbacks leave the fields unchanged. Codes
 * -101 to -105 stand for package check, version check, extraction, dex optimisation and corrupted
 * patch info.
 */
package com.uc.tinker.upgrade.laboratory;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

class LabPatchReporter implements com.tencent.tinker.lib.reporter.PatchReporter {
    public static final String TAG = "Tinker." + LabPatchReporter.class.getSimpleName();

    /** Default errno when in doubt */
    public static int DEFAULT_ERRNO = -100;

    /**
     * Stays at DEFAULT_ERRNO until a failure callback runs, and PatchTask compares against it to
     * tell whether any detail was recorded.
     */
    int errno = DEFAULT_ERRNO;
    String errMsg = "unknown";

    @Override
    public void onPatchServiceStart(Intent intent) {

    }

    @Override
    public void onPatchResult(File file, boolean success, long costTime) {

    }

    @Override
    public void onPatchPackageCheckFail(File file, int errorCode) {
        errno = -101;
        errMsg = "onPatchPackageCheckFail, patchFile=" + file.getAbsolutePath() + ", errorCode:"
            + errorCode;
    }

    @Override
    public void onPatchVersionCheckFail(File file, SharePatchInfo info, String patchMD5) {
        errno = -102;
        // The value reported as the patch version is the patch MD5 passed in.
        errMsg = "onPatchVersionCheckFail, patchVersion:" + patchMD5;
    }

    @Override
    public void onPatchTypeExtractFail(File file, File extractTo,
                                   String destPath, int fileType) {
        errno = -103;
        errMsg = "onPatchTypeExtractFail, extractTo:" + extractTo.getAbsolutePath()
            + ", filename:" + destPath
            + ", fileType:" + fileType;
    }

    @Override
    public void onPatchDexOptFail(File file, List<File> list, Throwable t) {
        errno = -104;
        errMsg = "onPatchDexOptFail, exception:" + t.toString();
    }

    @Override
    public void onPatchException(File file, Throwable throwable) {

    }

    @Override
    public void onPatchInfoCorrupted(File file, String oldVersion, String newVersion) {
        errno = -105;
        errMsg = "onPatchInfoCorrupted, oldVersion:" + oldVersion + ", newVersion:" + newVersion;
    }

    @Override
    public String toString() {
        // After a dex-opt failure this yields LabPatchReporter{errno=-104,
        // errMsg='onPatchDexOptFail, exception:...'}.
        return "LabPatchReporter{" +
            "errno=" + errno +
            ", errMsg='" + errMsg + '\'' +
            '}';
    }
}
