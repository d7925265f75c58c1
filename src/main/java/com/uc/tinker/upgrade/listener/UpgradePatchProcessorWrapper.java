/*
 * Wraps Tinker's upgrade patch step: tryPatch logs the incoming patch result, then runs a
 * replacement processor when one is set, or the inherited UpgradePatch logic otherwise, and
 * returns its success flag unchanged.
 */
package com.uc.tinker.upgrade.listener;

import android.content.Context;

import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;

public class UpgradePatchProcessorWrapper extends UpgradePatch
{

    /**
     * Replacement processor; while it is null, the inherited tryPatch runs.
     */
    private AbstractPatch processor = null;

    @Override
    public boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult)
    {
        UpgradeMonitor.logInfo("UpgradePatchProcessorWrapper", "tryPatch", null, "patchResult:" + patchResult);

        if (processor == null)
        {
            return super.tryPatch(context, tempPatchPath, patchResult);
        }
        return processor.tryPatch(context, tempPatchPath, patchResult);
    }
}
