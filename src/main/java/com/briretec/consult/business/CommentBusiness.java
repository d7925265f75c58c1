/*
 * Builds the four review requests for one visit (create, read, save draft, read draft) and starts
 * them through the inherited startRequest, returning the RemoteRequest handle. Create and
 * save-draft take a caller-built CreateCommentInData and only stamp the API name, version and
 * NEED_ECODE flag onto it, so the caller's object is changed. The two reads build a fresh
 * ConsultApiIndata that holds just visitId. Each call passes its own REQUEST_TYPE_* value, which
 * lets one callback tell the four results apart.
 */
package com.briretec.consult.business;

import com.briretec.consult.business.in.ConsultApiIndata;
import com.briretec.consult.business.in.CreateCommentInData;
import com.briretec.consult.business.out.CommentOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class CommentBusiness extends BaseRemoteBusiness {
    public static final String API_COMMENT_CREATE = "mtop.webmedical.review.create";
    public static final String API_COMMENT_GET = "mtop.webmedical.review.get";
    public static final String API_COMMENT_SAVE_DRAFT = "mtop.webmedical.review.saveDraft";
    public static final String API_COMMENT_GET_DRAFT = "mtop.webmedical.review.getDraft";

    public static final String ERROR_CODE_COMMENT_DRAFT_NULL = "501";
    /**
     * These request types run from 1 to 4 and are distinct only within this class.
     */
    public static final int REQUEST_TYPE_COMMENT_CREATE = 1;
    public static final int REQUEST_TYPE_COMMENT_GET = 2;
    public static final int REQUEST_TYPE_COMMENT_SAVE_DRAFT = 3;
    public static final int REQUEST_TYPE_COMMENT_GET_DRAFT = 4;

    /**
     * 创建评价
     */
    public RemoteRequest createComment(CreateCommentInData inData) {
        inData.setAPI_NAME(API_COMMENT_CREATE);
        // Create is sent as version "2.0", while the other three calls use "1.0".
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);
        // No response class is given, and the same inData is passed again as the extra fourth
        // argument.
        return startRequest(inData,null,REQUEST_TYPE_COMMENT_CREATE,inData);
    }

    /**
     * 获取评价内容
     */
    public RemoteRequest getComment(String visitId) {
        ConsultApiIndata inData = new ConsultApiIndata();
        inData.setAPI_NAME(API_COMMENT_GET);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("visitId",visitId);
        // CommentOutData.class is the response type, and the draft read below uses the same type.
        return startRequest(inData, CommentOutData.class,REQUEST_TYPE_COMMENT_GET,inData);
    }

    /**
     * 保存草稿
     */
    public RemoteRequest saveDraftComment(CreateCommentInData inData) {
        inData.setAPI_NAME(API_COMMENT_SAVE_DRAFT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData,null,REQUEST_TYPE_COMMENT_SAVE_DRAFT,inData);
    }

    /**
     * 获取评价草稿
     */
    public RemoteRequest getDraftComment(String visitId) {
        ConsultApiIndata inData = new ConsultApiIndata();
        inData.setAPI_NAME(API_COMMENT_GET_DRAFT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("visitId", visitId);
        return startRequest(inData, CommentOutData.class, REQUEST_TYPE_COMMENT_GET_DRAFT, inData);
    }
}
