/*
 * Starts a silent data refresh on every notification; unlike the other listeners it ignores params
 * entirely, with no null check and no scene type check.
 */
package com.briretec.ahdxcontainer.view;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;

class SlientRefreshListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    SlientRefreshListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(JSONObject params) {

        frameLayout.slientRefreshData();
    }
}
