/*
 * Builds request data for the named remote endpoints and hands it to the inherited startRequest.
 * Each method sets the API name and version 1.0 and adds its parameters as strings. It then passes
 * the data twice, along with a response class and the API name's hashCode, so calls to the same
 * endpoint share that int. Methods that return RemoteRequest hand the caller what startRequest
 * gave; followDoctor and getMediaInfo drop it.
 */
package com.briretec.client.videoplay.business;

import com.alibaba.fastjson.JSON;
import com.briretec.client.videoplay.bean.AHLiveInfo;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

public class VideoRemoteBusiness extends BaseRemoteBusiness {

    public void followDoctor(String doctorId, String doctorDepartId, RequestListener listener) {
        String api = "mtop.node.briretec.alidoc.follow.add";
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(api);
        // Only this method and remindLiveBegin set NEED_ECODE to true.
        apiInData.setNEED_ECODE(true);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("doctorId", doctorId);
        // The doctor's department is sent under the key departId.
        apiInData.addDataParam("departId", doctorDepartId);

        // No response class is given here, unlike in the typed queries.
        startRequest(apiInData, null, api.hashCode(), apiInData, listener);
    }

    public RemoteRequest getDoctorTop1LivePublished(String doctorId, RequestListener listener) {
        String api = "mtop.briretec.alidoc.living.user.live.doctorTop1Published";
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(api);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("doctorId", doctorId);

        // AHLiveInfo.class is the response type passed to startRequest.
        return startRequest(apiInData, AHLiveInfo.class, api.hashCode(), apiInData, listener);
    }

    public RemoteRequest remindLiveBegin(String liveId, String status, RequestListener listener) {
        String api = "mtop.briretec.alidoc.living.user.live.remindBegin";
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(api);
        apiInData.setNEED_ECODE(true);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("liveId", liveId);
        // status is passed through as given; its values are not checked here.
        apiInData.addDataParam("status", status);

        return startRequest(apiInData, null, api.hashCode(), apiInData, listener);
    }

    public void getMediaInfo(String mediaId, RequestListener listener) {
        String api = "mtop.briretec.common.media.getmediainfo";
        DianApiInData ad = new DianApiInData();
        ad.setAPI_NAME(api);
        ad.setVERSION("1.0");
        ad.addDataParam("mediaId", mediaId);

        // The returned request is dropped, so callers cannot keep hold of it.
        startRequest(ad, VideoInfo.class, api.hashCode(), ad, listener);
    }

    public RemoteRequest getRelatedVideos(String videoId, int pageNum, RequestListener listener) {
        String api = "mtop.briretec.common.media.getrelatedvideos";
        DianApiInData ad = new DianApiInData();
        ad.setAPI_NAME(api);
        ad.setVERSION("1.0");
        ad.addDataParam("videoId", videoId);
        // The page number is sent as a decimal string: 2 becomes "2".
        ad.addDataParam("pageNum", String.valueOf(pageNum));

        return startRequest(ad, AHVideoOutData.class, api.hashCode(), ad, listener);
    }

    public RemoteRequest getRecommendVideos(String videoId, RequestListener listener) {
        String api = "mtop.briretec.common.media.recommend.videos";
        DianApiInData ad = new DianApiInData();
        ad.setAPI_NAME(api);
        ad.setVERSION("1.0");
        ad.addDataParam("videoId", videoId);

        // Uses AHVideoOutData as its response type, like the related-videos and video-list
        // queries.
        return startRequest(ad, AHVideoOutData.class, api.hashCode(), ad, listener);
    }

    /**
     * queryVideoList
     *
     * @param videoIds video's id array
     * @param listener request listener
     * @return a remote request
     */
    public RemoteRequest queryVideoList(String[] videoIds, RequestListener listener) {
        String api = "mtop.briretec.common.media.queryvideolist";
        DianApiInData ad = new DianApiInData();
        ad.setAPI_NAME(api);
        ad.setVERSION("1.0");
        // The id array is sent as one JSON array string: ids a and b become ["a","b"].
        ad.addDataParam("videoIds", JSON.toJSONString(videoIds));

        return startRequest(ad, AHVideoOutData.class, api.hashCode(), ad, listener);
    }

    /**
     * play like video api
     *
     * @param videoId videoid
     * @param listener request listener
     * @return a remote request
     */
    public RemoteRequest likeVideo(String videoId, RequestListener listener) {
        String api = "mtop.briretec.common.media.likevideo";
        DianApiInData ad = new DianApiInData();
        ad.setAPI_NAME(api);
        ad.setVERSION("1.0");
        ad.addDataParam("videoId", videoId);

        // A generic Map is given as the response class instead of a bean.
        return startRequest(ad, Map.class, api.hashCode(), ad, listener);
    }
}
