/*
 * Builds transcoder statistic maps, tags each one with the business feature and the transcoder
 * feature value, and passes them directly to the sink registered on TechnologyStatHelper.
 */
package com.renvino.media.stat;

import java.util.HashMap;

public class KaleidoStatHelper {

    /******* 转码 *******/

    public static void statKaleidoTranscoderCost(long cost, int businessFeature, boolean isOldTranscode) {
        // Records the cost as given and the old-transcode flag as "1" or "0". Any Throwable,
        // including a NullPointerException when no sink is registered, is caught and dropped, so
        // reporting never disturbs the transcode path.
        try {
            HashMap<String, String> statMap = new HashMap<>();
            statMap.put(StatConst.KEY_STAT_BUSINESS_FEATURE, String.valueOf(businessFeature));
            statMap.put(StatConst.KEY_LLVO_STAT_FEATURE, StatConst.VALUE_STAT_TRANSCODER);
            statMap.put(StatConst.KEY_KSTAT_TRANSCODE_COST, String.valueOf(cost));
            statMap.put(StatConst.KEY_KSTAT_OLD_TRANSCODE, String.valueOf(isOldTranscode ? 1 : 0));
            TechnologyStatHelper.getInstance().getLLVOIStatistic().uploadStatistic(statMap);
        } catch (Throwable tr) {

        }
    }

    /**
     * Both the trace code and the progress go through String.valueOf, so code 3 at progress 40
     * produces the entries "3" and "40".
     */
    public static void statKaleidoTranscoderTrace(int traceCode, int businessFeature, int traceProgress, boolean isOldTranscode) {
        try {
            HashMap<String, String> statMap = new HashMap<>();
            statMap.put(StatConst.KEY_STAT_BUSINESS_FEATURE, String.valueOf(businessFeature));
            statMap.put(StatConst.KEY_LLVO_STAT_FEATURE, StatConst.VALUE_STAT_TRANSCODER);
            statMap.put(StatConst.KEY_KSTAT_TRANSCODER_TRACE_CODE, String.valueOf(traceCode));
            statMap.put(StatConst.KEY_KSTAT_OLD_TRANSCODE, String.valueOf(isOldTranscode ? 1 : 0));
            statMap.put(StatConst.KEY_KSTAT_TRANSCODER_TRACE_PROGRESS, String.valueOf(traceProgress));
            TechnologyStatHelper.getInstance().getLLVOIStatistic().uploadStatistic(statMap);
        } catch (Throwable tr) {

        }
    }

    /**
     * The codec strings are stored unchanged, and because the map is a HashMap, null mime or size
     * values are kept as null entries.
     */
    public static void statKaleidoTranscoderCodecInfo(int businessFeature,
                                                      String videoMime, String audioMime, String videoWidth, String videoHeight, boolean isOldTranscode) {
        try {
            HashMap<String, String> statMap = new HashMap<>();
            statMap.put(StatConst.KEY_STAT_BUSINESS_FEATURE, String.valueOf(businessFeature));
            statMap.put(StatConst.KEY_LLVO_STAT_FEATURE, StatConst.VALUE_STAT_TRANSCODER);
            statMap.put(StatConst.KEY_STAT_VIDEO_CODEC_MIMETYPE, videoMime);
            statMap.put(StatConst.KEY_STAT_AUDIO_CODEC_MIMETYPE, audioMime);
            statMap.put(StatConst.KEY_STAT_VIDEO_CODEC_WIDTH, videoWidth);
            statMap.put(StatConst.KEY_STAT_VIDEO_CODEC_HEIGHT, videoHeight);
            TechnologyStatHelper.getInstance().getLLVOIStatistic().uploadStatistic(statMap);
        } catch (Throwable tr) {

        }
    }


}
