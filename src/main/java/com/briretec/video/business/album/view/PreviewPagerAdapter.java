/*
 * Serves the panel's prebuilt page views to the ViewPager. createView returns the view at that
 * index of panel.pages, so the order of pages sets the tab order.
 */
package com.briretec.video.business.album.view;

import android.content.Context;
import android.view.View;

import com.briretec.video.framework.view.adapter.ALHPagerAdapterEx;

import java.util.List;

class PreviewPagerAdapter extends ALHPagerAdapterEx<View, View> {
    final ALHAlbumMulPreViewPanel panel;

    PreviewPagerAdapter(ALHAlbumMulPreViewPanel panel, Context context, List pages) {
        super(context, pages);
        this.panel = panel;
    }

    @Override
    protected View createView(int position) {
        return panel.pages.get(position);
    }
}
