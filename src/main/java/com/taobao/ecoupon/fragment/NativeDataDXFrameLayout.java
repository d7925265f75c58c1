/*
 * A frame layout that answers requestData with a JSON object given earlier instead of loading one,
 * so setJson must come before requestData. With nothing set it reports onDataError with "data is
 * null".
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

public class NativeDataDXFrameLayout extends AHDXCFrameLayout {

    private JSONObject data;

    public NativeDataDXFrameLayout(@NonNull Context context) {
        super(context);
    }

    public void setJson(JSONObject jsonObject) {
        this.data = jsonObject;
    }

    @Override
    public void requestData(String s) {
        if (data != null) {
            onDataSuccess(s, data);
        } else {
            onDataError(s, "data is null");
        }
    }
}
