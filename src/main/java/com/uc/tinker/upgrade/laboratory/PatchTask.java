/*
 * Applies a patch file on a worker thread. It checks the package, installs a per-task reporter as
 * the listener, calls tryPatch, then clears the patch state and deletes the file. Every outcome
 * ends with one message 3 carrying an error number and text, which the handler shows on the result
 * screen. Mode 0, the bundled package, also creates a flag file after success.
 */
package com.uc.tinker.upgrade.laboratory;

import android.os.SystemClock;

import com.tencent.tinker.lib.service.PatchResult;
import com.uc.tinker.upgrade.TinkerManager;
import com.uc.util.base.file.FileUtils;

import java.io.File;

/** 补丁升级任务 */
class PatchTask implements Runnable {

    final TinkerUpgradeActivity activity;
    final String url;
    final int mode;

    PatchTask(TinkerUpgradeActivity activity, String url, int mode) {
        this.activity = activity;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        // 检查升级包OK
        int errCode = new PatchChecker(activity).checkPatchPackage(url);
        // A failed check returns at once with the checker's code, before any patch is attempted.
        if (errCode != 0) { // Fail
            com.tencent.tinker.lib.util.TinkerLog.e(TinkerUpgradeActivity.TAG, "patch from url, check pkg fail.");
            activity.showTips("patch check pkg fail");
            activity.handler.sendMessage(
                activity.handler.obtainMessage(3,
                    errCode, 0,
                    activity.buildErrorMessage(errCode, "check package fail."))
            );
            return;
        }

        activity.showTips("patch check pkg ok");
        int errno = LabPatchReporter.DEFAULT_ERRNO;
        PatchResult patchResult = new PatchResult();
        LabPatchReporter patchReporter = new LabPatchReporter();
        String errMsg = "undefine";
        boolean ok = false;
        try {
            com.tencent.tinker.lib.util.TinkerLog.i(TinkerUpgradeActivity.TAG, "start patch from url...");
            activity.showTips("start patch...");
            // Registered before tryPatch so that failure callbacks fill this task's own reporter.
            TinkerManager.getInstance().setListener(patchReporter);
            long patchStartTime = SystemClock.elapsedRealtime();
            ok = TinkerManager.getInstance().getLoadReporter().tryPatch(activity, url, patchResult);
            // Set only when tryPatch returns normally; after a throw it keeps PatchResult's
            // default.
            patchResult.costTime = SystemClock.elapsedRealtime() - patchStartTime;
        } catch (Throwable throwable) {
            errno = -1000;
            errMsg = "patch result exception:" + throwable.toString();
            com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TinkerUpgradeActivity.TAG, throwable, "patch from url exception ");
        } finally {
            // Runs whether tryPatch succeeded, returned false or threw.
            TinkerManager.getInstance().clearPatch();
            FileUtils.delete(url);
        }
        if (ok) {
            errno = 0;
            errMsg = "patch success, cost:" + patchResult.costTime;
            // Only the bundled-package mode marks a successful deploy with a flag file; a failure
            // to create it is logged and does not change the result.
            if (mode == 0) {
                try {
                    new File(activity.getApplicationInfo().dataDir, "")
                        .createNewFile();
                } catch (Exception e) {
                    com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TinkerUpgradeActivity.TAG, e, "create deploy fast flag file exception");
                }
            }

        } else if (LabPatchReporter.DEFAULT_ERRNO != patchReporter.errno) {
            // Reached when tryPatch failed or threw and the reporter recorded a failure, whose
            // code and text then replace the defaults; a dex-opt failure, for example, reports
            // -104. With no callback, a false result reports -100 and "undefine", and a throw
            // reports -1000.
            errno = patchReporter.errno;
            errMsg = patchReporter.errMsg;
        }

        com.tencent.tinker.lib.util.TinkerLog.i(TinkerUpgradeActivity.TAG, "deploy finish, errno = " + errno + ", msg:" + errMsg);

        activity.handler.sendMessage(
            activity.handler.obtainMessage(3, errno, 0,
                activity.buildErrorMessage(errno, errMsg))
        );
    }

}
