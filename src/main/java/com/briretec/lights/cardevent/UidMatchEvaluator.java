/*
 * Value provider that returns Boolean true when the current user's uid appears as appUid in the
 * JSON array given as the first argument, and false otherwise.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.ValueProvider;
import com.briretec.lights.activity.LightsUserIMManager;

/**
 * 判断当前用户是否在列表中
 */
class UidMatchEvaluator implements ValueProvider {
    final LightsCustomMgr adapter;
    UidMatchEvaluator(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getValue(@Nullable Object[] objects) {
        if (objects != null && objects.length > 0) {
            JSONArray atJsonArray = (JSONArray) objects[0];
            String uid = LightsUserIMManager.getInstance().getUserId().uid;
            boolean hit = false;
            // An empty current uid skips the scan and gives false; an empty array also gives
            // false.
            if (!TextUtils.isEmpty(uid)) {
                for (int i = 0; i < atJsonArray.size(); i++) {
                    JSONObject atObject = (JSONObject) atJsonArray.get(i);
                    String appUid = atObject.getString("appUid");
                    if (uid.equals(appUid)) {
                        // The scan stops at the first match, so duplicate entries change nothing.
                        hit = true;
                        break;
                    }
                }
            }

            return hit;
        }
        return false;
    }
}
