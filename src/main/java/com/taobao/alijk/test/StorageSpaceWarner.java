/*
 * Test case action that asks NurseFileUtils whether the application has at least a fixed amount of
 * space. It then shows a dialog that StorageWarningDismisser closes.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.NurseFileUtils;

import java.util.HashMap;

class StorageSpaceWarner implements TestActivity.CaseAction {
    final TestActivity activity;

    StorageSpaceWarner(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        // The threshold is a fixed literal. The dialog message ends with hasEnoughSpace, so the
        // tester reads true or false directly.
        long spaceSize = 498950776832L;
        boolean hasEnoughSpace = NurseFileUtils.hasEnoughSpace(GlobalConfig.getApplication(), spaceSize);
        DialogHelper.showDismissableDialog(activity,
                "存储空间不足",
                "    请及时清理手机的存储空间:" + hasEnoughSpace,
                new StorageWarningDismisser(this),
                false);
    }
}
