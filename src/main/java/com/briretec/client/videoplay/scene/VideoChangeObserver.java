/*
 * Observes the page's currentVideo. Each new model sets the title and replaces the scene's video
 * info. When the scene started without a URL, the observer also attaches the model's URL and
 * duration and starts playback.
 */
package com.briretec.client.videoplay.scene;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.bean.ShortVideoUrlModel;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class VideoChangeObserver implements Observer {

    final AHVideoPlayScene scene;

    VideoChangeObserver(AHVideoPlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onModelChanged((AHVideoOutData.VideoDTOSModel) o);
    }

    public void onModelChanged(@Nullable AHVideoOutData.VideoDTOSModel videoDTOSModel) {
        LogFacade.info(scene.TAG, "onChanged VideoDTOSModel = " + videoDTOSModel.getUrl());
        if (videoDTOSModel != null) {
            ((AHVideoPlayViewModel) scene.viewModel).title.setValue(videoDTOSModel.getTitle());
            // Replacing the info first means the URL added below lands on the new object that
            // loadAndPlay reads.
            scene.setVideoInfo(videoDTOSModel.convertToAHVideoInfo());
        }


        // 需要更新播放信息时，用返回的地址补全后再播放
        if (((AHVideoPlayViewModel) scene.viewModel).needUpdateInfo) {
            ((AHVideoPlayViewModel) scene.viewModel).needUpdateInfo = false;
            // needUpdateInfo was just cleared, so later currentVideo changes only update the title
            // and info. Building a single URL entry makes getPlayUrl2 return this model's URL.
            ArrayList<ShortVideoUrlModel.UrlListModel> urlLists = new ArrayList<>();
            ShortVideoUrlModel.UrlListModel urlList = new ShortVideoUrlModel.UrlListModel();
            urlList.setPlayUrl(videoDTOSModel.getUrl());
            urlLists.add(urlList);
            ShortVideoUrlModel shortVideoUrlModel = new ShortVideoUrlModel();
            shortVideoUrlModel.setUrlList(urlLists);
            ((AHVideoPlayViewModel) scene.viewModel).videoInfo.setShortVideoUrl(shortVideoUrlModel);
            ((AHVideoPlayViewModel) scene.viewModel).videoInfo.setShortVideoDuration(Float.parseFloat(videoDTOSModel.getDuration()) * 1000);

            // The duration string was scaled by 1000 above, so "12.5" becomes 12500.0; a
            // non-numeric string throws NumberFormatException before playback starts.
            scene.loadAndPlay();
        }
    }
}
