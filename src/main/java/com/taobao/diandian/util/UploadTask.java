/*
 * Runnable that asks TLogHelper to upload error log files. A TYPE_FORCE task uploads at once with
 * errorLogTag. Other tasks go ahead only for whitelisted devices or nicks, then, unless forced,
 * only when a check passes and more than two minutes have passed since the last upload. Each
 * nonzero type goes through once, tracked in TLogUploader2.uploadedTypes. Before uploading, the
 * task applies a remote log level and takes the days from remote config or a default. Each branch
 * that reaches an upload records lastUploadTime, and all exceptions are caught and printed.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogUtils;

import java.util.Map;

final class UploadTask implements Runnable {

final int type;
final Context context;
final Map extras;
final boolean forceUpload;

UploadTask(int type, Context context, Map extras, boolean forceUpload) {
    this.type = type;
    this.context = context;
    this.extras = extras;
    this.forceUpload = forceUpload;
}

@Override
public void run() {
    boolean shouldUpload = true;
    try {
        String[] errorFileDays;
        // The force type skips the whitelist, the throttle and the once-per-type check, and uses
        // errorLogTag instead of defaultLogTag.
        if(TLogUploader2.TYPE_FORCE == this.type) {
            errorFileDays = TLogUtils.getDays(Integer.valueOf(1));
            TLogHelper.uploadFiles(this.context, this.extras, errorFileDays, "ERROR", TLogUploader2.errorLogTag);
            TLogUploader2.lastUploadTime = System.currentTimeMillis();
        } else if(TLogUploader2.isUploadDevice(this.context) || TLogUploader2.isUploadNick()) {
            // unless forced, skip when the check fails or the last upload was within two minutes
            if(!this.forceUpload && (!com.alibaba.analytics.core.e.d.g(this.context) || System.currentTimeMillis() - TLogUploader2.lastUploadTime <= 120000L)) {
                // Reached when the task is not forced and either the check fails or no more than
                // 120000 ms have passed; 90 s after the last upload sets this, while 121 s with
                // the check passing does not.
                shouldUpload = false;
            }

            if(shouldUpload) {
                // Type 0 is never recorded, so it can upload again and again, subject only to
                // throttling.
                if(this.type != 0) {
                    // A type already in the map ends the task without uploading or touching
                    // lastUploadTime.
                    if(TLogUploader2.uploadedTypes.containsKey(Integer.valueOf(this.type))) {
                        return;
                    }

                    // Recorded before the upload runs, so a later failure still keeps this type
                    // from being tried again.
                    TLogUploader2.uploadedTypes.put(Integer.valueOf(this.type), Boolean.valueOf(shouldUpload));
                }

                String configValue = OrangeConfigCenter.getInstance().getConfig("common_config", "log_level");
                String[] errorFileDays1;
                if(!TextUtils.isEmpty(configValue)) {
                	// The level is set only when the config is non-empty; otherwise the controller
                	// keeps its current level.
                	TLogController.getInstance().setLogLevel(configValue);
                }

                configValue = OrangeConfigCenter.getInstance().getConfig("common_config", "log_days");
                if(!TextUtils.isEmpty(configValue)) {
                    // The config is a comma-separated day list, so "d1,d2" yields two entries,
                    // with no trimming.
                    errorFileDays1 = configValue.split(",");
                    TLogHelper.uploadFiles(this.context, this.extras, errorFileDays1, "ERROR", TLogUploader2.defaultLogTag);
                } else {
                    errorFileDays1 = TLogUtils.getDays(Integer.valueOf(1));
                    TLogHelper.uploadFiles(this.context, this.extras, errorFileDays1, "ERROR", TLogUploader2.defaultLogTag);
                }

                // Set even when uploadFiles skipped the upload, so throttling restarts from now.
                TLogUploader2.lastUploadTime = System.currentTimeMillis();
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    } catch (Throwable t) {
        t.printStackTrace();
    }

}
}
