/*
 * Keeps a map from asset name to local file path, so audio can be copied out of assets in the
 * background and played later through the RTC engine. prepareAudioAsync must be called, and its
 * background task must finish, before playerAssetFile can find a path. Until then the entry is
 * null and playback is refused with an error log.
 */
package com.briretec.rtc.utils;

import anet.channel.util.StringUtils;

import com.briretec.rtc.engine.AHRtcEngine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.task.Coordinator;
import com.taobao.android.task.Priority;
import com.taobao.diandian.util.AHLog;

import java.io.File;
import java.util.HashMap;

public class RtcAudioPlaybackHelper {
    /**
     * Maps asset name to copied file path. A null value means the copy has not finished yet.
     */
    private HashMap<String, String> mAudioList = new HashMap<>();
    private int mConditionState = -1;

    /**
     * Description: prepare audio resource async
     *
     * @param audioAsset : asset file name
     */
    public void prepareAudioAsync(final String audioAsset) {
        if (mAudioList.get(audioAsset) == null) {
            mAudioList.put(audioAsset, null);
        } else {
            AHLog.Logw("RtcAudioPlaybackHelper", "audio already added: " + audioAsset);
            return;
        }
        Coordinator.postTask(new Coordinator.TaggedRunnable("prepare rtc audio") {
            @Override
            public void run() {
                String audioPath = AssetUtils.getAssetFilePath(GlobalConfig.getApplication(), audioAsset);
                AHLog.Logd("RtcAudioPlaybackHelper", "add audio: " + audioAsset);
                mAudioList.put(audioAsset, audioPath);
            }
        }, Priority.UI_NORMAL);
    }

    public void playerAssetFile(AHRtcEngine rtcEngine, String audioKey, int playTimes, boolean playOverAuto) {
        String audioFile = mAudioList.get(audioKey);
        // Rejects blank entries (not yet prepared) and paths whose file is missing, for example
        // after a failed copy.
        if (StringUtils.isBlank(audioFile) || !new File(audioFile).exists()) {
            AHLog.Loge("RtcAudioPlaybackHelper", "Failed to playback audio asset: " + audioKey);
            return;
        }

        // playTimes and playOverAuto are passed to the engine unchanged.
        rtcEngine.playAccompanyAudio(audioFile, playTimes, playOverAuto);
    }
}
