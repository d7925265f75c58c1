/*
 * Copies a patch file bundled in the app assets to a working file on disk and turns any failure
 * along the way into an IOException.
 */
package com.uc.tinker.upgrade.util;

import android.content.Context;

import com.uc.util.base.io.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetPatchExtractor {

    private static final String TAG = "Tinker." + AssetPatchExtractor.class.getSimpleName();

    /**
     * 提取一个asset里的补丁文件到patch文件中
     * @param assetFile asset下的文件名称
     * @param patchFile 生成的工作路径下的patch
     */
    public static void extractAssetPatch(Context context, String assetFile, File patchFile) throws IOException {
        InputStream inputStream = null;
        FileOutputStream patchOriginFileStream = null;

        try {
            inputStream = context.getAssets().open(assetFile);
            patchOriginFileStream = new FileOutputStream(patchFile);
            // The copy replaces any existing contents of patchFile, and the existence check below
            // then confirms that a file was left behind.
            StreamUtils.copy(inputStream, patchOriginFileStream);

            if (!patchFile.exists()) {
                throw new IOException("patchFile " + assetFile + " not exist.");
            }

        } catch (Exception e) {
            // Any failure, including the IOException thrown just above, is logged and rethrown as
            // a single IOException whose cause keeps the original error.
            com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TAG, e, "decompress patch file fail.");
            throw new IOException("unzip " + assetFile + " exception.", e);
        } finally {
            // Both streams are closed here whether the copy succeeded or not.
            StreamUtils.close(inputStream);
            StreamUtils.close(patchOriginFileStream);
        }
    }
}
