/*
 * Plays audio files through the RTC engine's accompaniment, tracking in one static flag whether
 * playback is running. Both play methods check that the file exists, stop any running playback,
 * and then start. The flag turns true only when the engine returns zero. stopAudioPlay calls the
 * engine only while the flag is set. All state is static, so it is shared by every engine passed
 * in.
 */
package com.briretec.rtc.core.rtc.helper;

import anet.channel.util.StringUtils;

import com.alivc.rtc.AliRtcEngine;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.HashMap;

public class AudioAccompanyPlayer {
    private final static String logTag = "com.briretec.rtc.core.rtc.c.a";
    /**
     * Maps asset keys to file paths. A key with no entry makes playAssetFile log and return.
     */
    private static HashMap<String, String> assetPaths = new HashMap<>();

    private static boolean accompanying = false;

    public static void playAssetFile(AliRtcEngine engine, String asset, int loopCount, boolean publish) {
        LogFacade.warn(logTag, "playerAssetFile|" + asset + "|repeat:" + loopCount + "|publish:" + publish);
        String path = assetPaths.get(asset);
        // A blank or missing path logs and returns without touching the engine or the flag.
        if (StringUtils.isBlank(path) || !new File(path).exists()) {
            LogFacade.error(logTag, "playerAssetFile|Failed to playback audio asset: " + asset);
            return;
        }

        // Stops the current track first, so only one accompaniment runs under this flag.
        if (accompanying) {
            stopAudioPlay(engine);
        }
        int result = engine.startAudioAccompany(path, publish, false, loopCount);
        LogFacade.warn(logTag, "playerAssetFile|startAudioAccompany:" + result);
        // Any nonzero engine result counts as failure and leaves the flag false.
        if (result != 0) {
            accompanying = false;
            LogFacade.error(logTag, "playerAssetFile|playAccompanyAudio failed, result: " + result);
            return;
        }

        accompanying = true;
    }

    /**
     * Same flow as playAssetFile, but takes a direct path instead of looking up an asset key.
     */
    public static void playFile(AliRtcEngine engine, String path, int loopCount, boolean publish) {
        LogFacade.warn(logTag, "playFile|" + path + "|repeat:" + loopCount + "|publish:" + publish);
        if (StringUtils.isBlank(path) || !new File(path).exists()) {
            LogFacade.error(logTag, "playAudioFile|Failed to playback audio file: " + path);
            return;
        }

        if (accompanying) {
            stopAudioPlay(engine);
        }
        int result = engine.startAudioAccompany(path, publish, false, loopCount);
        LogFacade.warn(logTag, "playAudioFile|startAudioAccompany:" + result);
        if (result != 0) {
            accompanying = false;
            LogFacade.error(logTag, "playAudioFile|playAccompanyAudio failed, result: " + result);
            return;
        }

        accompanying = true;
    }

    public static void stopAudioPlay(AliRtcEngine engine) {
        LogFacade.warn(logTag, "stopAudioPlay");
        // Does nothing while the flag is false, so repeated calls are harmless.
        if (accompanying) {
            int result = engine.stopAudioAccompany();
            LogFacade.warn(logTag, "stopAudioPlay|stopAudioAccompany:" + result);
            // On a nonzero result the flag stays true, so a later stop or play call tries stopping
            // again.
            if (result != 0) {
                LogFacade.error(logTag, "stopAudioPlay|playAccompanyAudio failed, result: " + result);
                return;
            }
            accompanying = false;
        }
    }
}
