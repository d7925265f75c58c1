/*
 * Passes one page of local tracks from LocalMusicLoader to the content view for the tab it was
 * created with. The result is dropped if the view is gone.
 */
package com.briretec.video.business.music;

import com.briretec.video.business.music.audio.LocalMusicLoader;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

import java.util.List;

class MusicListCallback implements LocalMusicLoader.LoadCallback {

    final AHMusicController controller;
    final int tabType;

    MusicListCallback(AHMusicController controller, int tabType) {
        this.controller = controller;
        this.tabType = tabType;
    }


    @Override
    public void onResult(List<MusicMaterialBean> items, boolean ok) {
        if (controller.contentView != null) {
            controller.contentView.onTabDataLoaded(tabType, items, true, ok);
        }
    }
}
