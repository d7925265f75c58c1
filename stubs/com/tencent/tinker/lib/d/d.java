// Stand-in for Tinker's patch reporter interface under its obfuscated name (d = PatchReporter).
package com.tencent.tinker.lib.d;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface d {
    /** onPatchServiceStart */
    void a(Intent intent);

    /** onPatchPackageCheckFail */
    void a(File patchFile, int errorCode);

    /** onPatchVersionCheckFail */
    void a(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion);

    /** onPatchTypeExtractFail */
    void a(File patchFile, File extractTo, String filename, int fileType);

    /** onPatchDexOptFail */
    void a(File patchFile, List<File> dexFiles, Throwable t);

    /** onPatchResult */
    void a(File patchFile, boolean success, long cost);

    /** onPatchInfoCorrupted */
    void a(File patchFile, String oldVersion, String newVersion);

    /** onPatchException */
    void a(File patchFile, Throwable e);
}
