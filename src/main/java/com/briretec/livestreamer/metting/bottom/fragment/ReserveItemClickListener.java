package com.briretec.livestreamer.metting.bottom.fragment;

import com.briretec.client.livebase.adapter.base.OnItemClickListener;

/**
 * A tapped condition picture: tracks the click and opens the gallery at that picture.
 */
class ReserveItemClickListener implements OnItemClickListener<String> {
    final ReserveUserInfoFragment fragment;

    ReserveItemClickListener(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String url, int position) {
        fragment.trackCheckPictures();
        fragment.openGallery(position);
    }
}
