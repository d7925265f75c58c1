/*
 * Handles a tap in the album directory list by restarting the pick and preview requests for the
 * tapped album's path, marking that row selected, showing its name in the title and closing the
 * category popup.
 */
package com.briretec.video.business.album;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.business.album.adapter.CategoryAdapter;
import com.briretec.video.business.album.cache.AlbumCache;

class AlbumDirItemClickListener implements AdapterView.OnItemClickListener {
    final AHAlbumActivity activity;
    final CategoryAdapter dirAdapter;

    AlbumDirItemClickListener(AHAlbumActivity activity, CategoryAdapter dirAdapter) {
        this.activity = activity;
        this.dirAdapter = dirAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
        // position indexes both AlbumCache.albumPaths and albumNames, so the two lists must stay
        // in the same order and length.
        String albumPath = AlbumCache.albumPaths.get(position);
        this.activity.startRequest(AHAlbumActivity.requestPick, albumPath);
        this.activity.startRequest(AHAlbumActivity.requestPreview, albumPath);
        CategoryAdapter.setSelectedPosition(position);
        this.activity.topView.titleText.setText(AlbumCache.albumNames.get(position));
        this.activity.categoryPopup.dismiss();
    }
}
