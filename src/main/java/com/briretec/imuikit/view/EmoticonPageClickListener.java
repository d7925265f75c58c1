/*
 * Click handler for one emoticon tab, holding the panel and that tab's page.
 */
package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.model.PanelPageFeatureVO;

/**
 * A tab above the emoticon panel: shows that page of emoticons.
 */
class EmoticonPageClickListener implements View.OnClickListener {
    final UiKitEmoticonsPanelView panel;
    final PanelPageFeatureVO page;

    EmoticonPageClickListener(UiKitEmoticonsPanelView panel, PanelPageFeatureVO page) {
        this.panel = panel;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A null page makes the tap do nothing; otherwise the panel switches by the page's id.
        if (page != null) {
            panel.selectPage(page.id);
        }
    }
}
