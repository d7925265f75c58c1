package com.briretec.imuikit.action;

import com.alibaba.fastjson.JSONObject;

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

    @Override
    public String toString() {
        return "[code=" + code + ""
                + message + " content=["
                + content.toString() + "]";
    }

}
