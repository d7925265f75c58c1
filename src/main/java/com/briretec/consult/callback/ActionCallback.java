/*
 * Single-method result listener; results use 0, -1 or -2, and TYPE_COMMENT names one callback
 * type.
 */
package com.briretec.consult.callback;

import org.json.JSONObject;

public interface ActionCallback {
    int RESULT_SUCCESS = 0;
    int RESULT_FAILE = -1;
    int RESULT_CANCEL = -2;

    String TYPE_COMMENT = "comment_callback";
    /**
     * 代理部分需要实现的事件回调
     */
    void onReuslt(int result, JSONObject data);

}
