/*
 * Sends user feedback on a background thread. It parses the params JSON, requires a feedbackId,
 * and defaults feedbackContent, bizParams and pidx to empty strings when absent. It then calls
 * FeedbackUploader.upload. Null or empty params, a missing id, or any exception from parsing or
 * uploading answers the callback with an error. Otherwise success follows the upload. The callback
 * is answered from the background thread, and onPostExecute does nothing.
 */
package com.taobao.diagnose.jsbridge;

import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.diagnose.FeedbackUploader;
import com.taobao.tao.log.TLog;

class StartDiagnoseTask extends AsyncTask<Void, Void, Void> {

    final DiagnoseBridge bridge;
    final String params;
    final WVCallBackContext callback;

    StartDiagnoseTask(DiagnoseBridge bridge, String params, WVCallBackContext callback) {
        this.bridge = bridge;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... exeParams) {
        try {
            if(params != null && params.length() > 0) {
                JSONObject feedbackParams = JSON.parseObject(params);
                // getLong returns null when the key is absent, which is the only case caught by
                // the check below.
                Long feedbackId = feedbackParams.getLong("feedbackId");
                if(feedbackId == null) {
                    callback.error("Fail no feedbackId");
                    return null;
                }
                String feedbackContent = feedbackParams.getString("feedbackContent");
                if(feedbackContent == null) {
                    feedbackContent = "";
                }
                // The bizParams value is passed to the uploader as the feedback type.
                String feedbackType = feedbackParams.getString("bizParams");
                if(feedbackType == null) {
                    feedbackType = "";
                }
                String pidx = feedbackParams.getString("pidx");
                if(pidx == null) {
                    pidx = "";
                }
                FeedbackUploader.upload(feedbackId, feedbackContent, feedbackType, pidx);
                // Reached only when upload returned without throwing.
                callback.success();
            } else {
                callback.error("Fail: feedbackParam error");
            }
        } catch (Exception e) {
            TLog.loge("DiagnoseBridge", "execute exception:"+e);
            callback.error("Fail exceptoin");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
