/*
 * Carries the outcome of a plugin call: a numeric code (1 for success, 0 for failure), a ret
 * string naming the outcome, and a JSON payload. The success and error factories set code and ret
 * as a matching pair. A bare instance defaults to code 0 with ret HY_SUCCESS and an empty payload.
 */
package com.briretec.consult.plugin;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class PagePluginResult {
    public static transient IpChange $ipChange;
    public static final String FAIL = "HY_FAILED";
    public static final String NO_HANDLER = "HY_NO_HANDLER";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final String SUCCESS = "HY_SUCCESS";

    public int code = 0;
    private JSONObject result = new JSONObject();
    public String ret = SUCCESS;

    public static PagePluginResult success(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PagePluginResult) ipChange.ipc$dispatch("success.(Lcom/alibaba/fastjson/JSONObject;)Lcom/briretec/consult/plugin/PagePluginResult;", new Object[] {data});
        }
        PagePluginResult pagePluginResult = new PagePluginResult();
        pagePluginResult.code = 1;
        pagePluginResult.ret = SUCCESS;
        // The passed JSONObject becomes the payload by reference, not as a copy.
        pagePluginResult.result = data;
        return pagePluginResult;
    }

    public static PagePluginResult error(String failType, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PagePluginResult) ipChange.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/String;)Lcom/briretec/consult/plugin/PagePluginResult;", new Object[] {failType, msg});
        }
        PagePluginResult pagePluginResult = new PagePluginResult();
        pagePluginResult.code = 0;
        pagePluginResult.ret = failType;
        try {
            // The error detail goes into the payload under retMsg.
            pagePluginResult.result.put("retMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pagePluginResult;
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] {this});
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: error("HY_NO_HANDLER", "x") gives [code=0,ret=HY_NO_HANDLER
        // content=[{"retMsg":"x"}].
        stringBuffer.append("[code=").append(this.code).append(",").append("ret=").append(this.ret).append(" content=[").append(this.result.toString()).append("]");
        return stringBuffer.toString();
    }
}
