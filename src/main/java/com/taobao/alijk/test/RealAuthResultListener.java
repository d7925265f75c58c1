/*
 * Completion listener for the RPSDK verification flow. It shows a toast for each of the five audit
 * results it checks.
 */
package com.taobao.alijk.test;

import com.alibaba.security.rp.RPSDK;
import com.taobao.selvodor.utils.DialogHelper;

class RealAuthResultListener implements RPSDK.RPCompletedListener {
    final TestActivity activity;

    RealAuthResultListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuditResult(RPSDK.AUDIT audit) {
        // Identity comparison works because the results are enum constants. A null value, or any
        // constant not listed here, shows no toast.
        if (audit == RPSDK.AUDIT.AUDIT_NOT) {
            DialogHelper.showToastOrNetworkError("未进行认证，用户退出");
        } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
            DialogHelper.showToastOrNetworkError("");
        } else if (audit == RPSDK.AUDIT.AUDIT_PASS) {
            DialogHelper.showToastOrNetworkError("");
        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
            DialogHelper.showToastOrNetworkError("");
        } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
            DialogHelper.showToastOrNetworkError("");
        }
    }
}
