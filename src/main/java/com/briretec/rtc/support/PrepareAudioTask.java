/*
 * Runnable job that copies one audio asset into the files directory and records the resulting path
 * in its RtcAudioPlaybackHelper's audioPaths map, under the asset name.
 */
package com.briretec.rtc.support;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.task.a_2;
import com.taobao.diandian.util.LogFacade;

class PrepareAudioTask extends a_2.f {

    final RtcAudioPlaybackHelper playbackHelper;

    final String audioName;

    PrepareAudioTask(RtcAudioPlaybackHelper RtcAudioPlaybackHelper, String prepare_rtc_audio, String asset) {
        super(prepare_rtc_audio);
        this.playbackHelper = RtcAudioPlaybackHelper;
        this.audioName = asset;
    }

    @Override
    public void run() {
        String path = AssetFileCopier.getAssetFilePath(GlobalConfig.getApplication(), audioName);
        LogFacade.info("RtcAudioPlaybackHelper", "add audio: " + audioName);
        // Overwrites the null entry that prepareAudio stored, after which playAudio can find the
        // path.
        playbackHelper.audioPaths.put(audioName, path);
    }
}
