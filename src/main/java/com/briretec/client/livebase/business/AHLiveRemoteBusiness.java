/*
 * Builds mtop requests for live rooms, playback, likes, knowledge points and page config. Each
 * method fills a DianApiInData with an API name, a version and string parameters, then hands it to
 * an inherited startRequest overload. Most calls send the room type, the fixed source name ALIYUN
 * and a room id. Requests that pass through the overridden protocol-level startRequest are first
 * logged to AHMonitor with their room, live id and API. The int given as action type is either a
 * constant from this class or the hashCode of the API name.
 */
package com.briretec.client.livebase.business;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveStatus;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class AHLiveRemoteBusiness extends BaseRemoteBusiness {

    /**
     * Passes a null result class, unlike the query methods, and inData itself as the async object.
     */
    public RemoteRequest joinLiveVideoRoom(String roomType, String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);

        inData.setAPI_NAME("mtop.briretec.common.rtc.live.joinlivevideoroom");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, null, ACTION_COMMON_JOINLIVEVIDEOROOM, inData ,l);
    }

    /**
     * Same parameters and null result class as joinLiveVideoRoom, under its own API name and
     * action type.
     */
    public RemoteRequest leaveLiveVideoRoom(String roomType, String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);

        inData.setAPI_NAME("mtop.briretec.common.rtc.live.leavelivevideoroom");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, null, ACTION_COMMON_LEAVELIVEVIDEOROOM, inData , l);
    }

    /**
     * fastjson turns the extensions map into one JSON string parameter, matching the string values
     * the other parameters use.
     */
    public RemoteRequest startLiveVideo(String roomType, String roomId, Map<String, String> extensions, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);
        inData.addDataParam("extensions", JSON.toJSONString(extensions));

        inData.setAPI_NAME("mtop.briretec.common.rtc.live.startlivevideo");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, null, ACTION_COMMON_STARTLIVEVIDEO, inData , l);
    }

    /**
     * Same as startLiveVideo but without the extensions parameter.
     */
    public RemoteRequest stopLiveVideo(String roomType, String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);

        inData.setAPI_NAME("mtop.briretec.common.rtc.live.stoplivevideo");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, null, ACTION_COMMON_STOPLIVEVIDEO, inData , l);
    }

    /**
     * The liveId argument is sent under the roomId key, and the response is parsed into
     * AHLiveInfo.
     */
    public RemoteRequest getLiveInfos(String roomType, String liveId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.getliveinfos");
        inData.setVERSION("1.0");

        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", liveId);
        inData.setNEED_ECODE(false);

        return this.startRequest(inData, AHLiveInfo.class, ACTION_COMMON_STOPLIVEVIDEO, inData , l);
    }

    /**
     * Passes the boxed round number as the async object, where the other methods pass inData. The
     * action type is the hashCode of the API name; String.hashCode is fixed by the language, so a
     * listener can compute the same value. The returned RemoteRequest is dropped, so callers get
     * no handle to it.
     */
    public void triggerKnowledgePoint(String roomType, String roomId, String knowledgeId, String action, int round, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.triggerKnowledgePoint");
        inData.setVERSION("1.0");

        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);
        inData.addDataParam("knowledgeId", knowledgeId);
        inData.addDataParam("action", action);
        this.startRequest(inData, null, "mtop.briretec.common.rtc.live.triggerKnowledgePoint".hashCode(), Integer.valueOf(round), l);
    }

    /**
     * Response is parsed into AHLiveTopicSyllabusInfo; this method never calls setNEED_ECODE, so
     * it leaves whatever default DianApiInData holds.
     */
    public void getTopicKnowledge(String roomType, String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.gettopicknowledge");

        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");

        inData.setVERSION("1.0");
        inData.addDataParam("roomId", roomId);

        this.startRequest(inData, AHLiveTopicSyllabusInfo.class, "mtop.briretec.common.rtc.live.gettopicknowledge".hashCode(), inData, l);
    }

    /**
     * The doctorId argument is sent as the liveId parameter, which the logging override then
     * records as liveId.
     */
    public void followDoctor(String doctorId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.alidoc.living.user.live.followDoctor");
        inData.setVERSION("1.0");

        inData.addDataParam("liveId", doctorId);
        this.startRequest(inData, null, "mtop.briretec.alidoc.living.user.live.followDoctor".hashCode(), inData, l);
    }

    /**
     * Sends mediaId instead of roomId; the result is parsed into AHLivePlaybackInfo, whose period
     * list has the element type PlaybackTimeConverter takes.
     */
    public void getPlayInfo(String roomType, String mediaId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.getplayinfo");
        inData.setVERSION("1.0");
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("mediaId", mediaId);
        this.startRequest(inData, AHLivePlaybackInfo.class, ACTION_PLAY_INFO_ACTION, inData, l);
    }

    /**
     * The like count is converted with String.valueOf before it is added, so 3 is sent as "3".
     */
    public void addLikes(String roomType, String roomId, int likes, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.addLikes");
        inData.setVERSION("1.0");

        inData.addDataParam("likes", String.valueOf(likes));

        this.startRequest(inData, null, "mtop.briretec.common.rtc.live.addLikes".hashCode(), inData, l);
    }

    /**
     * streamInfoId goes out as roomId and streamInfoSecureToken as streamName; the status is
     * parsed into AHLiveStatus under action type 4.
     */
    public RemoteRequest getLiveStream(String roomType, String streamInfoId, String streamInfoSecureToken, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomType);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", streamInfoId);
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.getlivestream");
        inData.setVERSION("1.0");

        inData.addDataParam("streamName", streamInfoSecureToken);
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, AHLiveStatus.class, 4, inData , l);
    }


    /**
     * Sends only roomId, with no room type or source name, to a room-level API; the reply is
     * parsed into AHLiveStatus, also under action type 4.
     */
    public RemoteRequest liveContinue(String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.room.livecontinue");
        inData.addDataParam("roomId", roomId);
        inData.setVERSION("1.0");
        return this.startRequest(inData, AHLiveStatus.class, 4, inData , l);
    }


    /*
     * 获取页面配置
     */
    public final static int ACTION_LIVE_CLIENT_CONFIG = 7;
    /**
     * Calls the startRequest overload that takes no listener, under ACTION_LIVE_CLIENT_CONFIG, and
     * parses the reply into LiveConfigInfo.
     */
    public RemoteRequest getLiveClientConfig(String bizType) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.live.liveclientconfig");
        inData.setVERSION("1.0");
        inData.addDataParam("bizType", bizType);
        return this.startRequest(inData, LiveConfigInfo.class, ACTION_LIVE_CLIENT_CONFIG,inData);
    }

    /*
    * 直播详情
     */
    public RemoteRequest getLiveDetail(String liveId, RequestListener l) {
        // Parsed into AHLiveDetailOutdata, and reuses ACTION_LIVE_CLIENT_CONFIG as its action
        // type.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.alidoc.living.user.live.detail");
        inData.setVERSION("1.0");
        inData.addDataParam("liveId", liveId);
        return this.startRequest(inData, AHLiveDetailOutdata.class, ACTION_LIVE_CLIENT_CONFIG,inData , l);
    }

    /**
     * Logs the start of a request, then delegates unchanged to the base implementation. Any
     * exception while collecting or logging the values is caught and ignored, so monitoring cannot
     * stop a request. The userId extension carries the app key from AppInfoHelper.
     */
    @Override
    protected RemoteRequest startRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum, Object asyncObject, DianApiInData arguments, MtopResultParser parser, int actionType, RequestListener listener) {

        try {
            // roomId and liveId are read from the request's own parameters, so either may be
            // absent depending on which method built the request.
            String roomId = arguments._dataParams.get("roomId");
            String liveId = arguments._dataParams.get("liveId");
            String userId = AppInfoHelper.getAppKey();
            String api = arguments.API_NAME;
            String version = arguments.VERSION;
            AHMonitor.log(new AHMLog("AHMedia","advisory_live","mtopStartRequest")
                    .addExtension("roomId",roomId)
                    .addExtension("userId",userId)
                    .addExtension("liveId",liveId)
                    .addExtension("apiName",api)
                    .addExtension("apiVersion",version));
        }catch (Exception e) {
        }
        // Reached whether or not logging succeeded, with every argument passed through as
        // received.
        return super.startRequest(protocolEnum, methodEnum, asyncObject, arguments, parser, actionType, listener);
    }



    /**
     * Action type constants; 4 is also written as a literal in getLiveStream and liveContinue, and
     * getLiveInfos passes 5.
     */
    public static final int ACTION_COMMON_JOINLIVEVIDEOROOM = 2;
    public static final int ACTION_COMMON_LEAVELIVEVIDEOROOM = 3;
    public static final int ACTION_COMMON_STARTLIVEVIDEO = 4;
    public static final int ACTION_COMMON_STOPLIVEVIDEO = 5;

    public static final int ACTION_PLAY_INFO_ACTION = 6;

}
