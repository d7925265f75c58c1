package com.taobao.diandian.util;

import android.content.Context;

/**
 * TLog uploads under their selvodor names; TLogUploader2 does the work. The error biz code is the
 * tag of ordinary uploads, the feedback one that of forced (feedback) uploads.
 */
public class SelvodorLogHelper {
    public static final int UPLOAD_FOR_INIT = TLogUploader2.TYPE_DEBUG;
    public static final int UPLOAD_FOR_FEEDBACK = TLogUploader2.TYPE_FORCE;

    public static String TLOG_UPLOAD_BIZ_CODE_ERROR;
    public static String TLOG_UPLOAD_BIZ_CODE_FEEDBACK;

    public static void uploadTlog(Context context, boolean force) {
        uploadTlog(context, force, 0);
    }

    public static void uploadTlog(Context context, boolean force, int type) {
        if (TLOG_UPLOAD_BIZ_CODE_ERROR != null) {
            TLogUploader2.defaultLogTag = TLOG_UPLOAD_BIZ_CODE_ERROR;
        }
        if (TLOG_UPLOAD_BIZ_CODE_FEEDBACK != null) {
            TLogUploader2.errorLogTag = TLOG_UPLOAD_BIZ_CODE_FEEDBACK;
        }
        TLogUploader2.upload(context, force, type);
    }
}
