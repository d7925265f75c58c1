// Stand-in for Tinker's patch processor base under its obfuscated name (a_2 = AbstractPatch):
// the real Tinker calls tryPatch, which goes to a(...).
package com.tencent.tinker.lib.c;

import android.content.Context;

import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.service.PatchResult;

public abstract class a_2 extends AbstractPatch {

    public abstract boolean a(Context context, String tempPatchPath, PatchResult patchResult);

    @Override
    public boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult) {
        return a(context, tempPatchPath, patchResult);
    }
}
