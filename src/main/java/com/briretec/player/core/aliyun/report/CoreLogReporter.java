/*
 * Turns the player core's "args" string, key=value pairs joined by '&', into monitoring records.
 * reportCoreLog builds one AHMLog of play details from the recognised keys. Some values are parsed
 * as JSON arrays into ProbeInfo, TrackInfo, NetworkInfo2 and DecodeInfo through parseJsonList, and
 * data and probe costs also go to CostTracker. reportFirstFrameError checks the "tc" value against
 * the configured first-frame threshold and commits a success or failure alarm. The remaining
 * helpers wrap AHMAlarm and commit through AHMonitor.
 */
package com.briretec.player.core.aliyun.report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.media.utils.MediaConfigManager;
import com.briretec.player.util.CostTracker;
import com.briretec.player.util.PlayerLog;
import com.briretec.player.util.PlayerUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreLogReporter
{

    /**
     * Nothing is sent when args is missing or empty. Otherwise exactly one log is sent after all
     * pairs are read, even if no key is recognised.
     */
    public static void reportCoreLog(Map<String, String> map, String traceId, String streamType, String network)
    {
        String args = map.get("args");

        if (TextUtils.isEmpty(args))
        {
            PlayerLog.logInfoMessage("core log args is empty");
            return;
        }
        // An args made only of '&' characters splits into no pieces and also sends nothing.
        String[] split = args.split("&");
        if (split.length == 0)
        {
            return;
        }
        AHMLog log = new AHMLog("AHMEDIA", "player_core", "play_info");
        // The raw data is decoded with the one-argument URLDecoder.decode, which uses the platform
        // default charset; the pair values below are used as split, without decoding.
        log.addExtension("raw_data", URLDecoder.decode(args));
        log.addExtension("session_id", traceId);
        // streamType is used as the play URL: its query is stripped for "url", its decoded form
        // gives the file type, and a "file" prefix sets source_type to 1, otherwise 0.
        log.addExtension("url", PlayerUtils.stripQuery(streamType));
        log.addExtension("video_file_type", PlayerUtils.getStreamType(URLDecoder.decode(streamType)));
        log.addExtension("network_type", network);
        if (streamType.startsWith("file"))
        {
            log.addExtension("source_type", "1");
        } else
        {
            log.addExtension("source_type", "0");
        }
        for (String s : split)
        {
            // Limit 2 splits only at the first '=', so "a=b=c" gives key "a" and value "b=c";
            // pieces without '=' are skipped.
            String[] eventKV = s.split("=", 2);
            if (eventKV.length < 2)
            {
                continue;
            }
            String value = eventKV[1];
            String key = eventKV[0];
            // Unknown keys are ignored; for example "tc=350&cc=120" gives prepare_cost 350 and
            // data_cost 120.
            switch (key)
            {
                case "cc":
                    log.addExtension("data_cost", value);
                    CostTracker.setDataCost(value);
                    break;
                case "pi":
                    // A value that is not a valid JSON array yields null and adds nothing; each
                    // video entry adds probe_cost and updates CostTracker in turn.
                    List<ProbeInfo> probInfoList = parseJsonList(value, ProbeInfo.class);
                    if (probInfoList != null && probInfoList.size() > 0)
                    {
                        for (ProbeInfo info : probInfoList)
                        {
                            if ("video".equals(info.getMediaType()))
                            {
                                log.addExtension("probe_cost", String.valueOf(info.getCost()));
                                CostTracker.setProbeCost(info.getCost());
                            }
                        }
                    }
                    break;
                case "mi":
                    // Type 0 entries add bitrate, definition and video codec, type 1 entries add
                    // the audio codec, and other types are skipped.
                    List<TrackInfo> trackInfos = parseJsonList(value, TrackInfo.class);
                    if (trackInfos != null && trackInfos.size() > 0)
                    {
                        for (TrackInfo info : trackInfos)
                        {
                            if (info.getType() == 0)
                            {
                                log.addExtension("bitrate", String.valueOf(info.getBitrate()));
                                log.addExtension("definition", info.getDefinition());
                                log.addExtension("video_codec_format", info.getCodecFormat());
                            } else if (info.getType() == 1)
                            {
                                log.addExtension("audio_codec_format", info.getCodecFormat());
                            }
                        }
                    }
                    break;
                case "ni":
                    List<NetworkInfo2> networkInfo2s = parseJsonList(value, NetworkInfo2.class);
                    if (networkInfo2s != null && networkInfo2s.size() > 0)
                    {
                        // Only the first network entry is read; later ones are ignored.
                        NetworkInfo2 networkInfo2 = networkInfo2s.get(0);
                        if (networkInfo2 != null)
                        {
                            log.addExtension("dns_cost", String.valueOf(networkInfo2.getDnsCost()));
                            log.addExtension("connect_cost", String.valueOf(networkInfo2.getConnectCost()));
                            log.addExtension("open_cost", String.valueOf(networkInfo2.getOpenCost()));
                            log.addExtension("eagle_id", networkInfo2.getEagleId());
                        }
                    }
                    break;
                case "tc":
                    log.addExtension("prepare_cost", value);
                    break;
                case "decode_info":
                    List<DecodeInfo> decodeInfoList = parseJsonList(value, DecodeInfo.class);
                    if (decodeInfoList != null && decodeInfoList.size() > 0)
                    {
                        for (DecodeInfo info : decodeInfoList)
                        {
                            if ("video".equals(info.getMediaType()))
                            {
                                // decode_cost is initialisation plus decoding time, e.g. 20 + 35 =
                                // 55.
                                log.addExtension("decode_cost", String.valueOf(info.getInitCost() + info.getDecodeCost()));
                                log.addExtension("video_first_size",String.valueOf(info.getFirstSize()));
                            }else if ("audio".equals(info.getMediaType())){
                                log.addExtension("audio_first_size",String.valueOf(info.getFirstSize()));
                            }
                        }
                    }
                    break;
            }
        }
        AHMonitor.log(log);
    }


    /**
     * Commits a success alarm named playerPerformance carrying playId and streamType.
     */
    public static void reportPerformance(String sessionId, String streamType)
    {
        HashMap<String, String> extensions = new HashMap<>();
        extensions.put("playId", sessionId);
        extensions.put("streamType", streamType);
        reportSuccess("playerPerformance", extensions);
    }

    /**
     * Failure counterpart of reportPerformance, which also carries the URL and the given error
     * code and message.
     */
    public static void reportPerformanceWithUrl(String sessionId, String url, String streamType, String errorCode, String errorMsg)
    {
        HashMap<String, String> extensions = new HashMap<>();
        extensions.put("playId", sessionId);
        extensions.put("streamType", streamType);
        extensions.put("url", url);
        reportFailure("playerPerformance", errorCode, errorMsg, extensions);
    }

    public static void reportSuccess(String eventName, HashMap<String, String> extensions)
    {
        AHMAlarm ahmAlarm = new AHMAlarm("AHMEDIA", eventName);
        // The caller's map becomes the alarm's extensions as is.
        ahmAlarm.extensions = extensions;
        AHMonitor.commitSuccess(ahmAlarm);
    }

    public static void reportFailure(String eventName, String errorCode, String errorMsg, HashMap<String, String> extensions)
    {
        AHMAlarm alarm = new AHMAlarm("AHMEDIA", eventName);
        alarm.extensions = extensions;
        alarm.errorMsg = errorMsg;
        alarm.errorCode = errorCode;
        AHMonitor.commitFail(alarm);
    }

    /**
     * Any parse exception, such as from malformed JSON, returns null instead of throwing, and
     * every caller here checks for null.
     */
    public static <T> List<T> parseJsonList(String jsonString, Class<T> clazz)
    {
        try
        {
            return JSON.parseArray(jsonString, clazz);
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Only "tc" is taken as the first-frame cost; "fc" is matched and ignored, as are all other
     * keys.
     */
    public static void reportFirstFrameError(Map<String, String> map, String streamType){
        String args = map.get("args");
        if (TextUtils.isEmpty(args))
        {
            PlayerLog.logInfoMessage("core log args is empty");
            return;
        }
        String[] split = args.split("&");
        if (split.length == 0)
        {
            return;
        }
        String firstFrameCost = null;
        for (String s : split)
        {
            String[] eventKV = s.split("=", 2);
            if (eventKV.length < 2)
            {
                continue;
            }
            String key = eventKV[0];
            switch (key)
            {
                case "tc":
                    firstFrameCost = eventKV[1];
                    break;
                case "fc":
                    break;
            }
        }
        // A missing or non-numeric "tc" makes parseInt throw, and an unavailable threshold also
        // throws; either way nothing is reported. With a threshold of 1000, tc=800 commits success
        // and tc=1200 commits failure with code "0" and an empty message.
        try {
            int frameTime = Integer.parseInt(firstFrameCost);
            final Integer playerFirstFrameTime = MediaConfigManager.getInstance().getFromCache().getPlayerFirstFrameTime();
            HashMap<String, String> extensions = new HashMap<>();
            extensions.put("streamType", streamType);
            extensions.put("threshold", String.valueOf(playerFirstFrameTime));
            if (frameTime<=playerFirstFrameTime){
                reportSuccess("playerFirstFrameError", extensions);
            }else {
                String errorCode="0";
                String errorMsg="";
                reportFailure("playerFirstFrameError", errorCode, errorMsg, extensions);
            }
        }  catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
