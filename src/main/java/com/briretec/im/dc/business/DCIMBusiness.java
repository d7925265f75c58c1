/*
 * Builds and starts the remote calls of the chat service: new-state polling, conversation and
 * message paging, marking a conversation read, and sending messages. Each public method fills an
 * input data object and sets its API name and version. It then starts either an asynchronous
 * request tagged with one of the TYPE_ codes, or, in the two send methods, a synchronous request
 * whose MtopResponse is returned. Extension maps are serialized to JSON and Base64-encoded by
 * parseExtensions before they go out. The paging methods delegate to one private builder per list
 * kind, which fixes the direction and request code.
 */
package com.briretec.im.dc.business;

import com.briretec.im.convert.MessageConverter;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.dc.business.in.DCIMConvInData;
import com.briretec.im.dc.business.in.DCIMMarkReadConvInData;
import com.briretec.im.dc.business.in.DCIMMessageInData;
import com.briretec.im.dc.business.in.DCIMQueryNewStateInData;
import com.briretec.im.dc.business.in.DCIMSendMsgInData;
import com.briretec.im.dc.business.out.DCIMConvListOutData;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.dc.business.out.DCIMQueryNewStateOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class DCIMBusiness extends BaseRemoteBusiness {

    public static final String REQUEST_HAS_NEW_CONV_AND_MSG_NEED_SYNC = "mtop.briretec.common.pp.message.queryNewMsgState";

    public static final String GET_USER_CONV = "mtop.briretec.common.im.conversation.listUserConversations";

    public static final String GET_USER_MESSAGE = "mtop.briretec.common.im.message.getMessageListByConversation";

    public static final String SEND_SINGLE_MESSAGE = "mtop.briretec.common.im.message.sendSingleChatMessage";

    public static final String SEND_MESSAGE = "mtop.briretec.common.im.message.sendMessage";

    public static final String REQUEST_MARK_READ_CONV = "mtop.briretec.common.im.conversation.readConversation";

    public static final String REQUEST_NEW_STATE_BY_CID = "mtop.briretec.common.pp.message.queryNewMsgStateByConversation";

    /**
     * Request codes passed as the action of each asynchronous request; the paired next/previous
     * codes tell which page direction a response answers.
     */
    public static final int TYPE_GET_NEXT_USER_CONV = 101;
    public static final int TYPE_GET_PREVIOUS_USER_CONV = 102;
    public static final int TYPE_REQUEST_MARK_READ_CONV = 103;
    public static final int TYPE_SEND_MESSAGE = 104;
    public static final int TYPE_REQUEST_NEW_STATE_BY_CID = 105;

    public static final int TYPE_GET_NEXT_USER_MESSAGE = 110;
    public static final int TYPE_GET_PREVIOUS_USER_MESSAGE = 111;

    public static final int TYPE_REQUEST_HAS_NEW_CONV_AND_MSG_NEED_SYNC = 100;

    /**
     * Builds a new-state query covering whole domains. Each domain gets an empty id list, so
     * domains {"a","b"} produce cidMap {"a":[],"b":[]}, and an empty array yields an empty object.
     */
    public RemoteRequest requestHasNewConvAndMsgNeedSync(String[] domains, long cursor) {
        DCIMQueryNewStateInData queryTs = new DCIMQueryNewStateInData();
        queryTs.cursor = cursor;
        JSONObject cidMap = new JSONObject();
        for (String domain:domains) {
            cidMap.put(domain, new JSONArray());
        }
        queryTs.cidMap = cidMap.toJSONString();
        queryTs.setNEED_ECODE(false);
        queryTs.setAPI_NAME(REQUEST_HAS_NEW_CONV_AND_MSG_NEED_SYNC);
        queryTs.setVERSION("1.2");

        return startPostRequest(queryTs, DCIMQueryNewStateOutData.class, TYPE_REQUEST_HAS_NEW_CONV_AND_MSG_NEED_SYNC, queryTs);
    }

    /**
     * The same query scoped to one conversation: domain "d" and cid "c" produce {"d":["c"]}, with
     * the timestamp as cursor and API version 1.0 instead of 1.2.
     */
    public RemoteRequest requestNewStateByCid(String domain, String cid, long timestamp) {
        DCIMQueryNewStateInData queryTs = new DCIMQueryNewStateInData();
        queryTs.cursor = timestamp;
        JSONObject cidMap = new JSONObject();
        JSONArray cids = new JSONArray();
        cids.add(cid);
        cidMap.put(domain, cids);
        queryTs.cidMap = cidMap.toString();
        queryTs.setNEED_ECODE(false);
        queryTs.setAPI_NAME(REQUEST_NEW_STATE_BY_CID);
        queryTs.setVERSION("1.0");

        return startPostRequest(queryTs, DCIMQueryNewStateOutData.class, TYPE_REQUEST_NEW_STATE_BY_CID, queryTs);
    }

    /**
     * Forward page of conversations with an empty biz type; options only matter for the "expect"
     * flag.
     */
    public RemoteRequest getNextUserConvList(String[] domains, long cursor, int count, Map ext, Map options) {
        return getUserConvList(domains, "", cursor, true, count, ext, TYPE_GET_NEXT_USER_CONV, options, null);
    }

    /**
     * Backward page with an empty biz type and no listener, delegating to the overload below.
     */
    public RemoteRequest getPreviousUserConvList(String[] domains, long cursor, int count, Map ext) {
        return getPreviousUserConvList(domains, "", cursor, count, ext, null);
    }

    public RemoteRequest getPreviousUserConvList(String[] domains, String bizType, long cursor,
                                                 int count, Map ext, RequestListener listener) {
        return getUserConvList(domains, bizType, cursor, false, count, ext, TYPE_GET_PREVIOUS_USER_CONV, null, listener);
    }

    /**
     * Marks one conversation read in one domain; the request passes null where the other calls
     * pass an output data class.
     */
    public RemoteRequest markReadConv(String domain, DCIMUid sender, String cid, Map ext) {
        DCIMMarkReadConvInData markRead = new DCIMMarkReadConvInData();
        markRead.cid = cid;
        markRead.domain = domain;
        markRead.encryptExtensions = parseExtensions(ext);
        markRead.setNEED_ECODE(false);
        markRead.setAPI_NAME(REQUEST_MARK_READ_CONV);
        markRead.setVERSION("1.0");

        return startPostRequest(markRead, null, TYPE_REQUEST_MARK_READ_CONV, markRead);
    }

    /**
     * Sends one message with a synchronous HTTPS POST and returns the raw response for the caller
     * to check.
     */
    public MtopResponse sendSingleChatMessage(String domain, String cid, String localMId, DCIMUid sender,
                                         int contentType, String content, String bizType, Map ext) {
        DCIMSendMsgInData sendMsg = new DCIMSendMsgInData();
        sendMsg.cid = cid;
        sendMsg.localMsgId = localMId;
        // A null sender leaves receiverId unset; otherwise the whole DCIMUid is sent as its JSON
        // text.
        if (sender != null)
            sendMsg.receiverId = JSON.toJSONString(sender);
        sendMsg.contentType = contentType;
        // For media content the local file path is removed before sending, so
        // {"localPath":"/x","radio":"k"} becomes {"radio":"k"}; content that fails to parse is
        // sent unchanged.
        if (MessageConverter.isMediaContentType(contentType)) {
            try {
                JSONObject jsonObj = JSON.parseObject(content);
                jsonObj.remove("localPath");
                sendMsg.content = jsonObj.toString();
            } catch (Exception e) {
                sendMsg.content = content;
            }
        } else {
            sendMsg.content = content;
        }
        sendMsg.domain = domain;
        sendMsg.bizType = bizType;
        sendMsg.encryptExtensions = parseExtensions(ext);
        sendMsg.setNEED_ECODE(false);
        sendMsg.setAPI_NAME(SEND_SINGLE_MESSAGE);
        sendMsg.setVERSION("1.0");
        return startSyncRequest(ProtocolEnum.HTTPSECURE, MethodEnum.POST, sendMsg);
    }

    /**
     * Variant that takes a receiver list and a conversation type and calls the sendMessage API
     * instead of the single-chat one; content handling matches sendSingleChatMessage.
     */
    public MtopResponse syncSendMsg(String domain, String cid, int cType, String localMId,
                                    List<DCIMUid> receivers, int contentType, String content,
                                    String bizType, Map ext) {
        DCIMSendMsgInData sendMsg = new DCIMSendMsgInData();
        sendMsg.cid = cid;
        sendMsg.localMsgId = localMId;
        if (receivers != null)
            sendMsg.receiverIds = JSON.toJSONString(receivers);
        // The conversation type is sent as a decimal string, so 2 becomes "2".
        sendMsg.conversationType = String.valueOf(cType);

        sendMsg.contentType = contentType;
        if (MessageConverter.isMediaContentType(contentType)) {
            try {
                JSONObject jsonObj = JSON.parseObject(content);
                jsonObj.remove("localPath");
                sendMsg.content = jsonObj.toString();
            } catch (Exception e) {
                sendMsg.content = content;
            }
        } else {
            sendMsg.content = content;
        }
        sendMsg.domain = domain;
        sendMsg.bizType = bizType;
        sendMsg.encryptExtensions = parseExtensions(ext);
        sendMsg.setNEED_ECODE(false);
        sendMsg.setAPI_NAME(SEND_MESSAGE);
        sendMsg.setVERSION("1.0");

        return startSyncRequest(ProtocolEnum.HTTPSECURE, MethodEnum.POST, sendMsg);
    }

    /**
     * Shared builder for conversation pages: forward picks the direction, and action is the
     * request code the response is reported under.
     */
    private RemoteRequest getUserConvList(String[] domains, String bizType, long cursor,
                                          boolean forward, int count, Map ext,
                                          int action, Map options, RequestListener listener) {
        DCIMConvInData convList = new DCIMConvInData();
        convList.bizType = bizType;
        convList.cursor = cursor;
        convList.maxCount = count;
        convList.forward = forward;
        convList.encryptExtensions = parseExtensions(ext);
        convList.expect = false;

        // Only the key's presence counts, so {"expect": false} still sets expect to true.
        if (options != null && options.containsKey("expect"))
            convList.expect = true;

        // Joins domains with commas, so {"a","b","c"} becomes "a,b,c" and a single domain gets no
        // comma.
        StringBuffer domainSb = new StringBuffer();
        for (int i =0; i < domains.length; i++) {
            if (i > 0) {
                domainSb.append(",");
            }
            domainSb.append(domains[i]);
        }
        convList.domain = domainSb.toString();
        convList.setNEED_ECODE(false);
        convList.setAPI_NAME(GET_USER_CONV);
        convList.setVERSION("1.8");

        // Unlike the other list calls this one passes a listener, which is null for next pages and
        // for the short previous-page overload.
        return startRequest(convList, DCIMConvListOutData.class, action, convList, listener);
    }

    /**
     * options is only checked for "expect", while options2 becomes the encoded extensions; the two
     * change places when they are passed on.
     */
    public RemoteRequest getNextUserMsgList(String domain, String cid, long cursor, int count,
                                            int contentType, Map options, Map options2) {
        return getUserMessageList(domain, cid, cursor, true, true, count,
                contentType, options2, TYPE_GET_NEXT_USER_MESSAGE, options);
    }

    public RemoteRequest getPreviousUserMsgList(String domain, String cid, long cursor, int count,
                                                int contentType, Map options2) {
        // Previous pages never set expect, since options is null here.
        return getUserMessageList(domain, cid, cursor, false, true, count, contentType, options2, TYPE_GET_PREVIOUS_USER_MESSAGE, null);
    }

    /**
     * withRecall is true from both callers.
     */
    private RemoteRequest getUserMessageList(String domain, String cid, long cursor, boolean forward,
                                             boolean withRecall, int count, int contentType, Map ext,
                                             int action, Map options) {
        DCIMMessageInData msgList = new DCIMMessageInData();
        msgList.cid = cid;
        msgList.cursor = cursor;
        msgList.count = count;
        msgList.forward = forward;
        msgList.withRecall = withRecall;
        msgList.expect = false;
        msgList.domain = domain;

        if (options != null && options.containsKey("expect"))
            msgList.expect = true;
        msgList.encryptExtensions = parseExtensions(ext);
        // A content type of zero or below adds no contentType parameter; 3 adds contentType "3".
        if (contentType > 0) {
            msgList.addDataParam("contentType", contentType + "");
        }

        msgList.setNEED_ECODE(false);
        msgList.setAPI_NAME(GET_USER_MESSAGE);
        msgList.setVERSION("1.1");

        return startPostRequest(msgList, DCIMMsgListOutData.class, action, msgList);
    }

    /**
     * A null map is replaced by an empty one, whose JSON is {}. The JSON text is then
     * Base64-encoded with NO_WRAP, so no line breaks appear, and its bytes come from the platform
     * default charset.
     */
    private String parseExtensions(Map ext) {
        if (ext == null)
            ext = new HashMap();
        String extensions = JSON.toJSONString(ext);

        if (extensions != null)
            extensions = Base64.encodeToString(extensions.getBytes(), Base64.NO_WRAP);
        return extensions;
    }
}
