package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.model.FeatureItemVO;

/**
 * An emoticon in the emoticon panel: handed to the panel's item listener (which sends or inserts
 * it).
 */
class EmoticonFeatureClickListener implements View.OnClickListener {
    final UiKitEmoticonsPanelView panel;
    final FeatureItemVO item;

    EmoticonFeatureClickListener(UiKitEmoticonsPanelView panel, FeatureItemVO item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (panel.itemClickListener != null) {
            panel.itemClickListener.onItemClick(item);
        }
    }
}
