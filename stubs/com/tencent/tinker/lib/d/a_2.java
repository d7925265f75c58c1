// Stand-in for Tinker's default load reporter under its obfuscated name (a_2 =
// DefaultLoadReporter): the real reporter underneath; the real-named calls Tinker makes go to the
// obfuscated names, which the app's subclasses override, and those end in the real defaults.
package com.tencent.tinker.lib.d;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

public class a_2 extends DefaultLoadReporter implements c_2 {
    public final Context a;

    public a_2(Context context) {
        super(context);
        a = context;
    }

    @Override
    public void a(File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
    }

    @Override
    public void a(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
    }

    @Override
    public void a(int type, Throwable e) {
        super.onLoadInterpret(type, e);
    }

    @Override
    public void a(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
    }

    @Override
    public void a(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
    }

    @Override
    public void a(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
    }

    @Override
    public void b(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
    }

    @Override
    public void a(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
    }

    @Override
    public void c(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
    }

    /** checkAndCleanPatch */
    public void a() {
        super.checkAndCleanPatch();
    }

    /** retryPatch */
    public boolean b() {
        return super.retryPatch();
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        a(patchFile, errorCode);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        a(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        a(type, e);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        a(patchDirectory, loadCode, cost);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        a(e, errorCode);
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        a(file, fileType, isDirectory);
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        b(file, fileType);
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        a(oldVersion, newVersion, patchInfoFile);
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        c(patchFile, errorCode);
    }

    @Override
    public void checkAndCleanPatch() {
        a();
    }

    @Override
    public boolean retryPatch() {
        return b();
    }
}
