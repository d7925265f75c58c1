/*
 * Test case action that deletes a fixed on-device cache directory when it exists, then shows a
 * toast. The toast appears on both branches, so the tester gets feedback even when there was
 * nothing to delete.
 */
package com.taobao.alijk.test;

import com.briretec.client.uitils.FileUtils2;
import com.taobao.selvodor.utils.DialogHelper;

import java.io.File;
import java.util.HashMap;

class AionCacheCleaner implements TestActivity.CaseAction {
    final TestActivity activity;

    AionCacheCleaner(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        File destDir = new File("/data/user/0/com.briretec.manager/app_flutter/aion");
        if (destDir.exists()) {
            FileUtils2.deleteFile(destDir);
            DialogHelper.showToastOrNetworkError("");
        } else {
            DialogHelper.showToastOrNetworkError("");
        }
    }
}
