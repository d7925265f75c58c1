/*
 * Holds everything DxDialogManager needs for one pending dialog: the template, data, params and
 * interceptor queue, plus the download listener and retry count kept across deferred attempts.
 */
package com.briretec.dialog;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.TemplateDownloadListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Queue;

class DxDialogWrapData {
    public DXTemplateItem template;
    public JSONObject data;
    public String sefDialogId;
    public JSONObject params;
    public TemplateDownloadListener downloadListener;
    public int retryCount;
    public Queue<DxDialogController.DxDialogInterceptor> interceptors;

    public boolean isValid() {
        // Validity needs a template whose b() returns true and non-empty data, so an empty
        // JSONObject fails.
        return template != null && template.b() && data != null && !data.isEmpty();
    }
}
