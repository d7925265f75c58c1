// Stand-in for Tinker's default patch reporter under its obfuscated name (b_2 =
// DefaultPatchReporter): the real reporter underneath; the real-named calls Tinker makes go to the
// obfuscated names, which the app's subclasses override, and those end in the real defaults.
package com.tencent.tinker.lib.d;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class b_2 extends DefaultPatchReporter implements d {
    public final Context a;

    public b_2(Context context) {
        super(context);
        a = context;
    }

    @Override
    public void a(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public void a(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
    }

    @Override
    public void a(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
    }

    @Override
    public void a(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
    }

    @Override
    public void a(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
    }

    @Override
    public void a(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
    }

    @Override
    public void a(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
    }

    @Override
    public void a(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        a(intent);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        a(patchFile, errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        a(patchFile, oldPatchInfo, patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        a(patchFile, extractTo, filename, fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        a(patchFile, dexFiles, t);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        a(patchFile, success, cost);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        a(patchFile, oldVersion, newVersion);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        a(patchFile, e);
    }
}
