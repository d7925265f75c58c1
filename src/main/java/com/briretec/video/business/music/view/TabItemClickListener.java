/*
 * Handles item clicks in an `ALHMusicContentTabView` list: clicks on `ALHMusicItemView` rows
 * toggle that row's selection in the tab's adapter, and other views are ignored.
 */
package com.briretec.video.business.music.view;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {

    final ALHMusicContentTabView contentTab;

    TabItemClickListener(ALHMusicContentTabView contentTab) {
        this.contentTab = contentTab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(view instanceof ALHMusicItemView)) return;
        // The row id is cast to int; `MusicListAdapter.getItemId` returns the position, so the id
        // equals the row index.
        int idx = (int) id;
        if (contentTab.adapter != null) {
            contentTab.adapter.toggleSelection(idx);
        }
    }
}
