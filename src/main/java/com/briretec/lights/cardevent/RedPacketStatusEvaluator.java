/*
 * Computes the label for a red packet card from its data object and a status object. Directed
 * packets first check whether the current user is among the receivers before reporting received or
 * expired. Other packets report received, finished or expired in that order. When no state
 * applies, a directed packet shows its single amount and any other packet shows the view label.
 */
package com.briretec.lights.cardevent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.ValueProvider;
import com.briretec.lights.activity.LightsUserIMManager;

class RedPacketStatusEvaluator implements ValueProvider {
    final LightsCustomMgr adapter;
    RedPacketStatusEvaluator(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getValue(@Nullable Object[] objects) {
        // Fewer than two arguments, or null data, give the default view label.
        if (objects != null && objects.length >= 2) {
            JSONObject data = (JSONObject) objects[0];
            JSONObject status = (JSONObject) objects[1];
            if (data == null) {
                return "查看红包";
            }
            String type = data.getString("redPacketTypeCode");
            boolean isDirection = "direction".equals(type);
            float amount = data.getFloatValue("redPacketSingleAmount");

            // The amount is formatted with two decimals, so 8.5 becomes 8.50 inside the template.
            String amountString = String.format("红包%.2f元", amount);
            // Without a status object, directed packets show the amount and other packets show the
            // view label.
            if (status == null) {
                if (isDirection) {
                    return amountString;
                }
                return "查看红包";
            }
            String received = status.getString("REDPACKET_RECEIVED");
            String finished = status.getString("REDPACKET_FINISHED");
            String expired = status.getString("REDPACKET_EXPIRED");
            // Each status flag counts only when its value is the string "1".
            boolean isReceive = "1".equals(received);
            boolean isFinish = "1".equals(finished);
            boolean isExpired = "1".equals(expired);
            String uid = LightsUserIMManager.getInstance().getUserId().uid;
            // A user not listed by appUid in receiver sees the amount, whatever the flags say. A
            // listed user sees received before expired, and the finished flag is not consulted for
            // directed packets.
            if (isDirection) {
                JSONArray array = data.getJSONArray("receiver");
                boolean hit = false;
                for (int i = 0; i < array.size(); i++) {
                    if (uid.equals(array.getJSONObject(i).getString("appUid"))) {
                        hit = true;
                        break;
                    }
                }
                if (!hit) {
                    return amountString;
                }

                if (isReceive) {
                    return "已领取";
                } else if (isExpired) {
                    return "已过期";
                }
                return amountString;

            }else {
                // Received wins over finished, which wins over expired; with none of them set,
                // control falls through to the view label below.
                if (isReceive) {
                    return "已领取";
                } else if (isFinish) {
                    return "已领完";
                } else if (isExpired) {
                    return "已过期";
                }
            }
        }


        return "查看红包";
    }
}
