/*
 * When the beauty tab is tapped, this returns the panel to beauty mode, the reverse of the filter
 * tab listener. It highlights the beauty label, dims the filter label, hides the filter view,
 * unregisters the filter controller and shows the beauty menu.
 */
package com.briretec.video.framework.view;

import android.view.View;

class BeautyFilterTabClickListener implements View.OnClickListener {
    final ALHBeautyFilterView beautyFilterView;
    BeautyFilterTabClickListener(ALHBeautyFilterView beautyFilterView) {
        this.beautyFilterView = beautyFilterView;
    }
    @Override
    public void onClick(View v) {
        beautyFilterView.beautyTab.setTextColor(0xFFFFFFFF);
        beautyFilterView.filterTab.setTextColor(0x50FFFFFF);
        beautyFilterView.filterView.setVisibility(View.GONE);
        // Unregisters the controller that the filter tab listener registered, so it stays inactive
        // while the filter list is hidden.
        beautyFilterView.filterController.unregister();
        beautyFilterView.menuPanel.setVisibility(View.VISIBLE);
    }
}
