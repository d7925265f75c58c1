/*
 * Forwards every click on the attached view to the owning ALHListView's loadMoreIfIdle, which
 * decides whether loading more items starts.
 */
package com.briretec.video.framework.view;

import android.view.View;

class ALHListViewClickListener implements View.OnClickListener {

    final ALHListView listView;

    ALHListViewClickListener(ALHListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMoreIfIdle();
    }

}
