/*
 * Reports the result of a revisit notice extension update to monitoring. Both outcomes build an
 * AHMLog with the same three category strings, add extId, ext1 and ext2 only when they are
 * non-empty, set an info text and log it. On success it then commits a success alarm and writes a
 * warn log. On failure it commits a fail alarm under the same alarm keys, with error code 1001 and
 * the error text.
 */
package com.briretec.consult.view;

import android.text.TextUtils;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class RevisitNoticeUpdateCallback extends ConnectCallback {

    RevisitNoticeUpdateCallback(RevisitRemindBottomDialogFragment fragment, String extId, String ext1, String ext2) {
        this.fragment = fragment;
        this.extId = extId;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    @Override
    public void onComplete() {
        AHMLog log = new AHMLog("ALIDOC", "IM", "MESSAGE");
        log.setResult("SUCCESS");
        // Null or empty ext values are left unset rather than written as empty strings; the same
        // rule applies in onError.
        if (!TextUtils.isEmpty(extId)) {
            log.setExtId(extId);
        }
        if (!TextUtils.isEmpty(ext1)) {
            log.setExt1(ext1);
        }
        if (!TextUtils.isEmpty(ext2)) {
            log.setExt2(ext2);
        }
        log.setInfo("SendRevisitNoticeBottomDialogFragment: notice revisit UpdateExtension success");
        AHMonitor.log(log);
        AHMonitor.commitSuccess(new AHMAlarm("CONSULT", "REVISIT_NOTICE_UPDATE_EXTENSION"));
        LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateExtension OnSuccess, handleEvent: sendRevisitNotice");
    }

    @Override
    public void onError(AHIMError ahimError) {
        AHMLog logF = new AHMLog("ALIDOC", "IM", "MESSAGE");
        logF.setResult("FAIL");
        if (!TextUtils.isEmpty(extId)) {
            logF.setExtId(extId);
        }
        if (!TextUtils.isEmpty(ext1)) {
            logF.setExt1(ext1);
        }
        if (!TextUtils.isEmpty(ext2)) {
            logF.setExt2(ext2);
        }
        // String.valueOf turns a null ahimError into the text null instead of throwing.
        logF.setInfo("SendRevisitNoticeBottomDialogFragment: notice revisit UpdateExtension failed. ahimError: " + String.valueOf(ahimError));
        AHMonitor.log(logF);
        // The alarm keys match the ones in onComplete, so success and failure are committed
        // against the same alarm, here with code 1001.
        AHMonitor.commitFail(new AHMAlarm("CONSULT", "REVISIT_NOTICE_UPDATE_EXTENSION")
                .setErrorCode("1001").setErrorMsg("notice revisit UpdateExtension failed. ahimError: " + String.valueOf(ahimError)));
    }

    final RevisitRemindBottomDialogFragment fragment;
    final String extId;
    final String ext1;
    final String ext2;
}
