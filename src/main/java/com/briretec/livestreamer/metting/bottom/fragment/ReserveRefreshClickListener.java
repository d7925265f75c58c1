package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

/**
 * "Show pictures" on the living summary row: tracks the click and opens the gallery at the first
 * picture.
 */
class ReserveRefreshClickListener implements View.OnClickListener {
    final ReserveUserInfoFragment fragment;

    ReserveRefreshClickListener(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.trackCheckPictures();
        fragment.openGallery(0);
    }
}
