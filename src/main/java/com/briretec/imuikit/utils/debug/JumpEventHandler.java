/*
 * Handles IM/JUMP debug events by reading a url field from the event content, parsed as a JSON
 * object, and opening it from the top activity. Nothing happens when the url is empty or no
 * activity is on top.
 */
package com.briretec.imuikit.utils.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.uitils.PageJumpUtil;

class JumpEventHandler implements DebugEventListener {
    final DebugNoticeManager manager;

    JumpEventHandler(DebugNoticeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageEvent(String title, String content, String hint, DebugEvent event) {
        JSONObject obj = JSON.parseObject(event.content);
        String url = obj.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null) {
            PageJumpUtil.jumpToActivity(currentActivity, url);
        }
    }
}
