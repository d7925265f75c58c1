// Stand-in for Tinker's load reporter interface under its obfuscated name (c_2 = LoadReporter).
package com.tencent.tinker.lib.d;

import java.io.File;

public interface c_2 {
    /** onLoadPatchListenerReceiveFail */
    void a(File patchFile, int errorCode);

    /** onLoadPatchVersionChanged */
    void a(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName);

    /** onLoadInterpret */
    void a(int type, Throwable e);

    /** onLoadResult */
    void a(File patchDirectory, int loadCode, long cost);

    /** onLoadException */
    void a(Throwable e, int errorCode);

    /** onLoadFileNotFound */
    void a(File file, int fileType, boolean isDirectory);

    /** onLoadFileMd5Mismatch */
    void b(File file, int fileType);

    /** onLoadPatchInfoCorrupted */
    void a(String oldVersion, String newVersion, File patchInfoFile);

    /** onLoadPackageCheckFail */
    void c(File patchFile, int errorCode);
}
