/*
 * Exposes two actions to WindVane web pages. startDiagnose parses a JSON feedback parameter and
 * starts a diagnosis through DiagnoseHelper, and prepareUpload only reports success. execute
 * routes by action name and returns true only for those two names. Both handlers do their work in
 * an AsyncTask, so execute returns before the callback is answered. startDiagnose answers from the
 * background thread, and prepareUpload answers from onPostExecute on the main thread.
 */
package com.taobao.browser.jsbridge;

import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.diagnose.DiagnoseHelper;
import com.taobao.tao.log.TLog;

public class DiagnoseBridge extends WVApiPlugin {
    private final static String TAG = "DiagnoseBridge";
    public static transient /* synthetic */ IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[] { this, action, params, callback });
        } else {
            // Unknown actions fall through with false, and this class never answers their
            // callback.
            boolean ret = false;
            TLog.logd(TAG, "DiagnoseBridge execute");

            if ("startDiagnose".equals(action)) {
                startDiagnose(callback, params);
                ret = true;
            } else if ("prepareUpload".equals(action)) {
                prepareUpload(callback, params);
                ret = true;
            }
            return ret;
        }
    }

    private void startDiagnose(final WVCallBackContext callback, final String feedbackParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startDiagnose.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;)V", new Object[] { this, callback, feedbackParam });
        } else {
            // onPostExecute is empty, because success or error is sent from doInBackground itself.
            new AsyncTask< Void, Void, Void >() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                protected void onPostExecute(Void result) {

                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Reads the task's own $ipChange field, not the bridge's.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Void) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[] { this, params });
                    } else {
                        try {
                            // Example: {"feedbackId":42,"pidx":"p1"} calls
                            // DiagnoseHelper.startDiagnose(42, "", "", "p1") and then success. An
                            // absent feedbackId gives "Fail no feedbackId", and null or empty
                            // input gives "Fail: feedbackParam error".
                            if (feedbackParam != null && feedbackParam.length() > 0) {
                                JSONObject paramObj = JSON.parseObject(feedbackParam);
                                Long feedbackId = paramObj.getLong("feedbackId");
                                if (feedbackId != null) {
                                    String feedbackContent = paramObj.getString("feedbackContent");
                                    // Missing optional fields become empty strings, so
                                    // DiagnoseHelper never receives null for these three.
                                    if (feedbackContent == null) {
                                        feedbackContent = "";
                                    }
                                    String bizParams = paramObj.getString("bizParams");
                                    if (bizParams == null) {
                                        bizParams = "";
                                    }
                                    String pidx = paramObj.getString("pidx");
                                    if (pidx == null) {
                                        pidx = "";
                                    }

                                    DiagnoseHelper.startDiagnose(feedbackId, feedbackContent, bizParams, pidx);
                                    // Sent only after startDiagnose returns; if it throws, the
                                    // catch below reports an error instead.
                                    callback.success();
                                } else {
                                    callback.error("Fail no feedbackId");
                                }
                            } else {
                                callback.error("Fail: feedbackParam error");
                            }
                        } catch (Exception e) {
                            // Malformed JSON or any other Exception ends here; it is logged and
                            // answered with the fixed "Fail exceptoin" message.
                            TLog.loge(TAG, "execute exception:" + e);
                            callback.error("Fail exceptoin");
                        }
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * params is ignored, and the background step only returns an empty string.
     */
    private void prepareUpload(final WVCallBackContext callback, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepareUpload.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;)V", new Object[] { this, callback, params });
        } else {
            // execute() uses AsyncTask's default executor, so on API 11 and later this task waits
            // behind other tasks started the same way.
            new AsyncTask< Void, Void, String >() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                protected void onPostExecute(String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/String;)V", new Object[] { this, s });
                    } else {
                        // Success is sent unconditionally, whatever doInBackground returned.
                        callback.success();
                    }
                }

                @Override
                protected String doInBackground(Void... voids) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/String;", new Object[] { this, voids });
                    } else {
                        return "";
                    }
                }
            }.execute();
        }
    }
}
