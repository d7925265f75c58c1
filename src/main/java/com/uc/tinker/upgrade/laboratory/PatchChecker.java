/*
 * Validates a patch package before it is applied. It hashes the whole file with MD5, passes the
 * path and hash to the inherited patchCheck, and returns its code. PatchTask treats 0 as success
 * and any other value as failure.
 */
package com.uc.tinker.upgrade.laboratory;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class PatchChecker extends com.tencent.tinker.lib.listener.DefaultPatchListener {
    private static final String TAG = "Tinker." + PatchChecker.class.getSimpleName();

    public PatchChecker(Context context) {
        super(context);
    }

    public int checkPatchPackage(String packagePath) {
        File pkgFile = new File(packagePath);
        String md5 = SharePatchFileUtil.getMD5(pkgFile);
        int errCode = patchCheck(packagePath, md5);
        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "checkPatchPkg errCode:" + errCode);
        return errCode;
    }

}
