/*
 * Handles taps on emoticon-panel grid items by parentType: "0" and "2" report the item id through
 * itemClickCallback.onFailed, "1" passes the name to inputCallback, and null items are ignored.
 */
package com.briretec.imuikit.view;

import com.briretec.imuikit.model.FeatureItemVO;

class PanelFeatureClickListener implements com.briretec.imuikit.callback.FeatureItemClickListener {

    final BottomPanelManager panel;

    PanelFeatureClickListener(BottomPanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(FeatureItemVO item) {
        if (item == null) {
            return;
        }
        if ("0".equals(item.parentType) || "2".equals(item.parentType)) {
            if (panel.itemClickCallback != null) {
                panel.itemClickCallback.onFailed(item.id, null);
            }
        } else if ("1".equals(item.parentType)) {
            if (panel.inputCallback != null) {
                // inputCallback receives a String here but a Pair from the bracket button, so its
                // handler must accept both.
                panel.inputCallback.onResult(item.name);
            }
        }
    }
}
