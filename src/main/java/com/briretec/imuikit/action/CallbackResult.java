package com.briretec.imuikit.action;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of a page plugin call: code 1 with the plugin's data, or code 0 with a return code
 * (RET_CODE_NO_HANDLER, RET_CODE_PARAM_ERR, RET_CODE_CANCELED, RET_CODE_FAILED) and a reason.
 */
public class CallbackResult {

    private int code = 0;
    private String message = "RET_CODE_FAILED";
    private JSONObject content = new JSONObject();

    public static CallbackResult success(JSONObject data) {
        CallbackResult result = new CallbackResult();
        result.code = 1;
        result.message = "RET_CODE_SUCCESS";
        result.content = data;
        return result;
    }

    public static CallbackResult failure(String retCode, String errorReason) {
        CallbackResult result = new CallbackResult();
        result.code = 0;
        result.message = retCode;
        result.content.put("", errorReason);
        return result;
    }

    /** 1 for success, 0 for failure. */
    public int getCode() {
        return code;
    }

    /** RET_CODE_SUCCESS or the failure's return code. */
    public String getMessage() {
        return message;
    }

    public JSONObject getContent() {
        return content;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    @Override
    public String toString() {
        return "[code=" + code + ""
                + message + " content=["
                + content.toString() + "]";
    }

}
