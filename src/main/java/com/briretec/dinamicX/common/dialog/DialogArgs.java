/*
 * Builds the JSON params sent with a dialog's mtop request from its argument Bundle. Both
 * AHDialogActivity and AHDXDialogFragment use it.
 */
package com.briretec.dinamicX.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DialogArgs {
    @Nullable
    public static JSONObject parseParams(@NonNull Bundle args) {
        String paramsStr = args.getString("mtopParams");
        JSONObject params = null;
        if (!TextUtils.isEmpty(paramsStr)) {
            try {
                params = JSON.parseObject(paramsStr);
            } catch (Exception ignored) {
            }
        } else {
            // Without explicit mtopParams, every extra that is not a dialog option becomes a param
            List<String> invalidKeys = new ArrayList<>();
            // AHDialogActivity puts a Config object under this key in the same Bundle before
            // params are built.
            invalidKeys.add("AHBaseDialogFragment.config");
            invalidKeys.add("contentBgColor");
            invalidKeys.add("maxHeightPercent");
            invalidKeys.add("bgAlpha");
            invalidKeys.add("gravity");
            invalidKeys.add("outCancelable");
            invalidKeys.add("dialogType");
            invalidKeys.add("sceneType");
            invalidKeys.add("mtopName");
            invalidKeys.add("mtopVersion");
            invalidKeys.add("mtopParams");
            params = new JSONObject();
            Set<String> keys = args.keySet();
            for (String key : keys) {
                if (!invalidKeys.contains(key)) {
                    params.put(key, args.get(key));
                }
            }
        }
        return params;
    }
}
