/*
 * Builds the three comment requests: list, publish and delete. Each is a DianApiInData with its
 * own API name, version "1.0" and no ecode, filled with the caller's parameters. It is handed to
 * startRequest with the class the reply is parsed into and one of the request type constants.
 * Optional targetType is sent only when it is non-empty, in all three methods.
 */
package com.briretec.community.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.business.out.CommentListOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 评论接口Api
 */
public class CommentRemoteBusiness extends BaseRemoteBusiness {

    /**
     * Request type values passed to startRequest, one for each method below.
     */
    public static final int GET_COMMENT_LIST = 1;
    public static final int PUBLISH_COMMENT = 2;
    public static final int DELETE_COMMENT = 3;

    public RemoteRequest requestCommentList(@NonNull String targetId, @Nullable String targetType,
                                               @NonNull String rootId, @Nullable String score,
                                               @Nullable String ancestorId, String requestFirstPage) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME("mtop.briretec.alidoc.social.comment.list");
        apiInData.setVERSION("1.0");

        apiInData.addDataParam("targetId", targetId);
        apiInData.addDataParam("rootId", rootId);
        apiInData.addDataParam("isReqFirstPage", requestFirstPage);//添加是否是第一页的判断

        if (!TextUtils.isEmpty(targetType)) {
            apiInData.addDataParam("targetType", targetType);//非必传
        }

        // Score and ancestor id are sent inside one JSON string instead of as separate params.
        // With both set it holds the keys score and commentId, where commentId carries ancestorId.
        // With both empty it serializes to {} and is still sent.
        JSONObject object = new JSONObject();

        if (!TextUtils.isEmpty(score)) {
            object.put("score", score); //非必传
        }

        if (!TextUtils.isEmpty(ancestorId)) {
            object.put("commentId", ancestorId);//非必传
        }

        String paginationInfo = object.toJSONString();
        apiInData.addDataParam("paginationInfo", paginationInfo);

        // The reply is parsed into CommentListOutData under GET_COMMENT_LIST.
        return startRequest(apiInData, CommentListOutData.class, GET_COMMENT_LIST);
    }

    /**
     * 发表评论
     */
    public RemoteRequest publishComment(@NonNull String targetId, @Nullable String targetType, @NonNull String parentId,
                                        @Nullable String content, String currentTime) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME("mtop.briretec.alidoc.social.comment.publish");
        apiInData.setVERSION("1.0");

        apiInData.addDataParam("targetId", targetId);
        apiInData.addDataParam("parentId", parentId);
        apiInData.addDataParam("content", content);
        // currentTime goes out unchanged under the key millisecond, and content is added even when
        // null.
        apiInData.addDataParam("millisecond", currentTime);

        if (!TextUtils.isEmpty(targetType)) {
            apiInData.addDataParam("targetType", targetType);//非必传
        }
        return startRequest(apiInData, CommentDTO.class, PUBLISH_COMMENT);
    }

    /**
     * 删除评论
     */
    public RemoteRequest deleteComment(@NonNull String targetId, @Nullable String targetType, @Nullable String commentId) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME("mtop.briretec.alidoc.social.comment.delete");
        apiInData.setVERSION("1.0");

        apiInData.addDataParam("targetId", targetId);
        apiInData.addDataParam("commentId", commentId);

        if (!TextUtils.isEmpty(targetType)) {
            apiInData.addDataParam("targetType", targetType);//非必传
        }
        // The delete reply is parsed only as a plain Object.
        return startRequest(apiInData, Object.class, DELETE_COMMENT);
    }

}
