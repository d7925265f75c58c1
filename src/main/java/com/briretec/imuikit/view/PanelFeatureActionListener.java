/*
 * Handles taps on feature-panel grid items. The manager's clickInterceptor, if set, sees every
 * item first, and then the item's type decides how its action string is opened.
 */
package com.briretec.imuikit.view;

import android.os.Bundle;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.model.FeatureItemVO;

class PanelFeatureActionListener implements com.briretec.imuikit.callback.FeatureItemClickListener {

    final BottomPanelManager panel;

    PanelFeatureActionListener(BottomPanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(FeatureItemVO item) {
        if (panel.clickInterceptor != null) {
            panel.clickInterceptor.beforeClick(item);
        }
        if ("bridge".equals(item.type)) {
            // Bridge actions go through the host renderer with the saved extras, or with an empty
            // Bundle if restoreState was never called. Types other than bridge and url do nothing
            // after the interceptor.
            panel.host.getRenderer().route(item.action, panel.extras == null ? new Bundle() : panel.extras, null);
        } else if ("url".equals(item.type)) {
            PageJumpUtil.jumpToActivity(panel.host.getContext(), item.action);
        }
    }
}
