package com.uc.tinker.upgrade.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.uc.tinker.upgrade.TinkerManager;

/**
 * Counts crashes of a process running a patch, by the patch's version, in the preferences the
 * patch check reads (it stops applying a patch that crashed three times), then hands the crash on
 * to the handler that was installed before.
 */
public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            ApplicationLike app = TinkerManager.getInstance().getApplicationLike();
            if (app != null && TinkerApplicationHelper.isTinkerLoadSuccess(app)) {
                String version = TinkerApplicationHelper.getCurrentVersion(app);
                if (version != null) {
                    SharedPreferences sp = app.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS);
                    sp.edit().putInt(version, sp.getInt(version, 0) + 1).commit();
                }
            }
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
