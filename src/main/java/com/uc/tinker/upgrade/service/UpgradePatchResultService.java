package com.uc.tinker.upgrade.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.uc.tinker.upgrade.util.ExceptionUtil;
import com.uc.tinker.upgrade.util.ScanToastHelper;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

import java.io.File;

/**
 * Hears the result of applying a patch: on success the patch's version becomes the effective one
 * (it loads at the next start) and the downloaded file is removed.
 */
public class UpgradePatchResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess) {
            String version = SharedPrefsUtil.getDefault(result.rawPatchFilePath, "");
            if (version.isEmpty()) {
                version = ExceptionUtil.getPatchVersion(result.rawPatchFilePath);
            }
            SharedPrefsUtil.putDefault("tinkerpatch_effective_version", version);
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            ScanToastHelper.toastIfScanMode("热修复成功，重启后生效");
        } else {
            ScanToastHelper.toastIfScanMode("热修复失败");
        }
    }
}
