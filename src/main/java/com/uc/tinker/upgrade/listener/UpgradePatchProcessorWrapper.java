package com.uc.tinker.upgrade.listener;

import android.content.Context;

import com.tencent.tinker.lib.c.a_2;
import com.tencent.tinker.lib.c.h;
import com.tencent.tinker.lib.service.PatchResult;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;

/**
 * Logs every attempt, then uses processor when set, otherwise the superclass.
 */
public class UpgradePatchProcessorWrapper extends h
{

    private a_2 processor = null;

    @Override
    public boolean a(Context context, String tempPatchPath, PatchResult patchResult)
    {
        // Logged before delegating, so the attempt is recorded even if patching throws.
        UpgradeMonitor.logInfo("UpgradePatchProcessorWrapper", "tryPatch", null, "patchResult:" + patchResult);

        if (processor == null)
        {
            return super.a(context, tempPatchPath, patchResult);
        }
        return processor.a(context, tempPatchPath, patchResult);
    }
}
