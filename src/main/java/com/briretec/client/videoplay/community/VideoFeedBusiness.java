/*
 * Builds requests to three mtop APIs, all at version 1.0, and starts each one through
 * BaseRemoteBusiness.startRequest. Each call passes the class the response is parsed into, the
 * hashCode of the API name as the request type, the input data and the caller's listener.
 * Recommendations parse into VideoFeedModel, the shape FeedListCallback reads. Content detail
 * parses into VideoFeedItem, the shape RefreshFeedCallback reads. The social report parses into a
 * String.
 */
package com.briretec.client.videoplay.community;

import android.text.TextUtils;

import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;

public class VideoFeedBusiness extends BaseRemoteBusiness {

    /**
     * Parameter names differ from the API field names: preContentId is sent as contentId, lat as
     * latitude and lon as longitude, and both page numbers are sent as decimal text.
     */
    public void requestRecommendVideos(int pageNo, int pageSize, String preContentId,
            String topicId, String sessionId, String lat, String lon, String cityName,
            String cityCode, String scene, RequestListener listener) {
        DianApiInData apiInData = new DianApiInData();
        String apiName = "mtop.briretec.alidoc.social.recommendVideo.page";
        apiInData.setAPI_NAME(apiName);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("pageNo", String.valueOf(pageNo));
        apiInData.addDataParam("pageSize", String.valueOf(pageSize));
        apiInData.addDataParam("sessionId", sessionId);
        apiInData.addDataParam("contentId", preContentId);
        apiInData.addDataParam("latitude", lat);
        apiInData.addDataParam("longitude", lon);
        apiInData.addDataParam("cityName", cityName);
        // String.valueOf turns a null cityCode into the text "null", while the other string
        // parameters are passed as given.
        apiInData.addDataParam("cityCode", String.valueOf(cityCode));
        apiInData.addDataParam("scene", scene);
        // topicId is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(topicId)) {
            apiInData.addDataParam("topicId", topicId);
        }
        // The request type is derived from the API name, so every call to the same API uses the
        // same integer.
        startRequest(apiInData, VideoFeedModel.class, apiName.hashCode(), apiInData, listener);
    }

    public void requestContentDetail(String contentId, String draft, RequestListener listener) {
        DianApiInData apiInData = new DianApiInData();
        String apiName = "mtop.briretec.alidoc.social.content.detail";
        apiInData.setAPI_NAME(apiName);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("contentId", contentId);
        // draft is sent only when it is non-empty.
        if (!TextUtils.isEmpty(draft)) {
            apiInData.addDataParam("draft", draft);
        }
        startRequest(apiInData, VideoFeedModel.VideoFeedItem.class, apiName.hashCode(), apiInData, listener);
    }

    public void requestSocialReport(String targetId, RequestListener listener) {
        DianApiInData apiInData = new DianApiInData();
        String apiName = "mtop.briretec.alidoc.social.socialReport";
        apiInData.setAPI_NAME(apiName);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("targetId", targetId);
        startRequest(apiInData, String.class, apiName.hashCode(), apiInData, listener);
    }
}
