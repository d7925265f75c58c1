/*
 * Contract between the fragment and its page data: a single ready-or-error callback and the data
 * as JSON.
 */
package com.briretec.imuikit.group.detail.presenter;

import com.alibaba.fastjson.JSONObject;

public interface DetailDataSource {

    void setCallback(ReadyCallback callback);

    JSONObject toJson();

    interface ReadyCallback {
        void onReady();

        void onError(String errorMsg);
    }

}
