/*
 * Handles the forced re-render notification for a container fragment. A non-empty dataId redraws
 * that data item; anything else redraws the visible items.
 */
package com.briretec.dinamicX.wrapper.container;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;

/**
 * "场景_markForceRender" 通知：带 dataId 时强制重绘该数据项，否则重绘当前可见项
 */
class ForceRenderListener implements LegacyNotificationListener {
    final AHComonDXCFragment fragment;

    ForceRenderListener(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(JSONObject data) {
        // Before the container layout exists there is nothing to redraw, so the notification is
        // ignored.
        if (fragment.dxcFrameLayout == null) {
            return;
        }
        // A null payload and a missing dataId both lead to the visible-items branch.
        String dataId = data == null ? null : data.getString("dataId");
        if (!TextUtils.isEmpty(dataId)) {
            fragment.dxcFrameLayout.notifyItemChangeByDataId(dataId);
        } else {
            fragment.dxcFrameLayout.notifyVisibleItemChanged();
        }
    }
}
