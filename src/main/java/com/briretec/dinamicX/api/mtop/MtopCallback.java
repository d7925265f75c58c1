package com.briretec.dinamicX.api.mtop;

import com.alibaba.fastjson.JSONObject;

public interface MtopCallback {
    /**
     * 返回成功
     * @param data 返回数据
     */
    public void onSuccess(JSONObject data);

    /**
     * 返回失败
     * @param msg 失败信息
     */
    public void onError(String msg);
}
