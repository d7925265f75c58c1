package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.model.FeatureItemVO;

/**
 * A feature (photo, camera, red packet ...) in the feature panel: handed to the panel's item
 * listener.
 */
class FeaturePanelClickListener implements View.OnClickListener {
    final UiKitFeaturePanelView panel;
    final FeatureItemVO item;

    FeaturePanelClickListener(UiKitFeaturePanelView panel, FeatureItemVO item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (panel.clickCallback != null) {
            panel.clickCallback.onItemClick(item);
        }
    }
}
