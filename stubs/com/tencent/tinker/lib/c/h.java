// Stand-in for Tinker's upgrade patch processor under its obfuscated name (h = UpgradePatch):
// hands on to the real UpgradePatch.
package com.tencent.tinker.lib.c;

import android.content.Context;

import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;

public class h extends a_2 {
    private final UpgradePatch upgradePatch = new UpgradePatch();

    @Override
    public boolean a(Context context, String tempPatchPath, PatchResult patchResult) {
        return upgradePatch.tryPatch(context, tempPatchPath, patchResult);
    }
}
