/*
 * Prepares each audio asset once by name and plays it through AHRtcEngine. prepareAudio reserves
 * the name in audioPaths and hands a PrepareAudioTask to a_2.a. playAudio looks up the stored path
 * and forwards it to playAccompanyAudio only when the path is set and the file exists.
 */
package com.briretec.rtc.support;

import anet.channel.util.StringUtils;

import com.briretec.rtc.engine.AHRtcEngine;
import com.taobao.android.task.Priority;
import com.taobao.android.task.a_2;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.HashMap;

public class RtcAudioPlaybackHelper {

    /**
     * Keyed by asset name and package-private, so PrepareAudioTask can write the copied file's
     * path.
     */
    HashMap<String,String> audioPaths = new HashMap<>();
    private int currentId = -1;

    public void prepareAudio(final String asset) {
        // A null value marks an asset whose copy is still pending
        if(!audioPaths.containsKey(asset)) {
            audioPaths.put(asset, null);
            a_2.f task = new PrepareAudioTask(this, "prepare rtc audio", asset);
            a_2.a(task, Priority.UI_NORMAL);
        } else {
            LogFacade.verbose("RtcAudioPlaybackHelper", "audio already added: " + asset);
        }
    }

    public void playAudio(AHRtcEngine rtcEngine, String filePath, int count, boolean onlyPlayback){
        // filePath is used as the asset name given to prepareAudio, not as a filesystem path.
        String assetPath = audioPaths.get(filePath);
        if(StringUtils.isBlank(assetPath) || !new File(assetPath).exists()) {
            LogFacade.error("RtcAudioPlaybackHelper", "Failed to playback audio asset: " + filePath);
            return;
        }
        rtcEngine.playAccompanyAudio(assetPath,count,onlyPlayback);
    }
}
