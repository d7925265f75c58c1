/*
 * When the filter tab is tapped, this switches the beauty/filter panel to filter mode. It restyles
 * both tab labels, shows the filter list and hides the beauty menu. It registers the filter
 * controller; the beauty tab listener unregisters it, so the two listeners keep that state paired.
 */
package com.briretec.video.framework.view;

import android.view.View;

class BeautyFilterOtherTabClickListener implements View.OnClickListener {
    final ALHBeautyFilterView beautyFilterView;
    BeautyFilterOtherTabClickListener(ALHBeautyFilterView beautyFilterView) {
        this.beautyFilterView = beautyFilterView;
    }
    @Override
    public void onClick(View v) {
        // In ARGB, 0x50 is an alpha of about 31%, which dims the unselected beauty label against
        // the fully opaque white filter label.
        beautyFilterView.beautyTab.setTextColor(0x50FFFFFF);
        beautyFilterView.filterTab.setTextColor(0xFFFFFFFF);
        beautyFilterView.filterView.setVisibility(View.VISIBLE);
        // Registering here and unregistering in the beauty tab listener means the controller is
        // active only while the filter view is visible.
        beautyFilterView.filterController.register();
        beautyFilterView.menuPanel.setVisibility(View.GONE);
    }
}
