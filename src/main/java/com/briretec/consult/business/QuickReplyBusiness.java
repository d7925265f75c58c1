/*
 * Wraps two groups of remote calls for a doctor: message templates (list, delete, update, add) and
 * quick replies (group list, group add, paged content list, content add). Each method fills a
 * request object with params, API name, version and NEED_ECODE, then starts it through
 * BaseRemoteBusiness and returns the RemoteRequest handle. Template calls use version 2.0 and also
 * call openRapMock; quick-reply calls use 1.0 and do not. Most calls go through startPostRequest,
 * but both addMessageTemplate overloads use startRequest.
 */
package com.briretec.consult.business;

import com.briretec.consult.business.out.AddMessageOutData;
import com.briretec.consult.business.out.MessageItem;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.business.out.QuickReplyContentsOutData;
import com.briretec.consult.business.out.QuickReplyGroupsOutData;
import com.briretec.consult.upload.ResultOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Collection;

public class QuickReplyBusiness extends BaseRemoteBusiness {

    /******************************* 消息模版 *******************************/
    //获取模版列表
    public static final String API_GET_MESSAGE_TEMPLATE_LIST = "mtop.briretec.service.item.message.list";
    /**
     * Request types here run from 16 to 23 with no gaps. A new call should take an unused number
     * so its type stays distinct from the others in this class.
     */
    public static final int GET_MESSAGE_TEMPLATE_LIST = 16;
    //删除模版
    public static final String API_DELETE_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.delete";
    public static final int DELETE_MESSAGE_TEMPLATE = 17;
    //编辑消息模版
    public static final String API_EDIT_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.update";
    public static final int EDIT_MESSAGE_TEMPLATE = 18;
    //添加消息模版
    public static final String API_ADD_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.add";
    public static final int ADD_MESSAGE_TEMPLATE = 19;

    /******************************* 快捷回复 *******************************/
    //快捷回复分组列表
    public static final String API_GET_QUICK_REPLY_GROUP_LIST = "mtop.briretec.doctor.fastReply.group.list";
    public static final int REQUEST_TYPE_QUICK_REPLY_GROUP_LIST = 20;
    //快捷回复分组新增
    public static final String API_ADD_QUICK_REPLY_GROUP = "mtop.briretec.doctor.fastReply.group.add";
    public static final int REQUEST_TYPE_ADD_QUICK_REPLY_GROUP = 21;

    //快捷回复分组内容列表
    public static final String API_GET_QUICK_REPLY_LIST = "mtop.briretec.doctor.fastReply.content.page";
    public static final int REQUEST_TYPE_QUICK_REPLY_LIST = 22;
    //快捷回复内容录入
    public static final String API_ADD_QUICK_REPLY = "mtop.briretec.doctor.fastReply.content.add";
    public static final int REQUEST_TYPE_ADD_QUICK_REPLY = 23;


    /**
     * Only doctorId is sent. The delete and edit calls also parse MessageTemplateOutData, so all
     * three share one response type.
     */
    public RemoteRequest getMessageTemplateList(String doctorId) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.setAPI_NAME(API_GET_MESSAGE_TEMPLATE_LIST);
        apiInData.setVERSION("2.0");
        apiInData.setNEED_ECODE(true);
        apiInData.openRapMock("2287");

        return startPostRequest(apiInData, MessageTemplateOutData.class, GET_MESSAGE_TEMPLATE_LIST);
    }

    /**
     * The template is picked by messageId together with doctorId.
     */
    public RemoteRequest deleteMessageTemplate(String doctorId, String messageId) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.addDataParam("messageId", messageId);
        apiInData.setAPI_NAME(API_DELETE_MESSAGE_TEMPLATE);
        apiInData.setVERSION("2.0");
        apiInData.setNEED_ECODE(true);
        apiInData.openRapMock("2287");

        return startPostRequest(apiInData, MessageTemplateOutData.class, DELETE_MESSAGE_TEMPLATE);
    }

    /**
     * The caller's MessageItem becomes the request itself. This method writes doctorId, API name,
     * version, NEED_ECODE and the mock setting onto it, so the caller's object keeps those changes
     * after the call.
     */
    public RemoteRequest editMessageTemplate(String doctorId, MessageItem messageItem) {
        messageItem.addDataParam("doctorId", doctorId);
        messageItem.setAPI_NAME(API_EDIT_MESSAGE_TEMPLATE);
        messageItem.setVERSION("2.0");
        messageItem.setNEED_ECODE(true);
        messageItem.openRapMock("2287");

        return startPostRequest(messageItem, MessageTemplateOutData.class, EDIT_MESSAGE_TEMPLATE);
    }

    /**
     * The template text is sent under the key message. The reply is parsed as AddMessageOutData
     * through startRequest, not startPostRequest.
     */
    public RemoteRequest addMessageTemplate(String doctorId, String text) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("message", text);
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.setAPI_NAME(API_ADD_MESSAGE_TEMPLATE);
        apiInData.setVERSION("2.0");
        apiInData.setNEED_ECODE(true);
        apiInData.openRapMock("2287");

        return startRequest(apiInData, AddMessageOutData.class, ADD_MESSAGE_TEMPLATE);
    }

    /**
     * Sets the same params as the two-argument overload. It then passes the request data a second
     * time, plus the given listener, to the five-argument startRequest.
     */
    public RemoteRequest addMessageTemplate(String doctorId, String text, RequestListener requestListener) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("message", text);
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.setAPI_NAME(API_ADD_MESSAGE_TEMPLATE);
        apiInData.setVERSION("2.0");
        apiInData.setNEED_ECODE(true);
        apiInData.openRapMock("2287");

        return startRequest(apiInData, AddMessageOutData.class, ADD_MESSAGE_TEMPLATE, apiInData, requestListener);
    }

    public RemoteRequest getQuickReplyGroupList(String doctorId) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        // Sent as the string "false", not as a boolean.
        apiInData.addDataParam("needContentCount", "false");
        apiInData.setAPI_NAME(API_GET_QUICK_REPLY_GROUP_LIST);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);

        return startPostRequest(apiInData, QuickReplyGroupsOutData.class, REQUEST_TYPE_QUICK_REPLY_GROUP_LIST);
    }

    /**
     * Sends the new group name with doctorId. The reply is parsed as the generic ResultOutData
     * from the upload package.
     */
    public RemoteRequest addQuickReplyGroup(String doctorId, String groupName) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.addDataParam("groupName", groupName);
        apiInData.setAPI_NAME(API_ADD_QUICK_REPLY_GROUP);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);

        return startPostRequest(apiInData, ResultOutData.class, REQUEST_TYPE_ADD_QUICK_REPLY_GROUP);
    }

    public RemoteRequest getQuickReplyList(String doctorId, String groupId, int pageNo, int pageSize) {
        // Page numbers below 1 fall back to page 1: 0 or -3 send "1", and 3 sends "3". pageSize
        // gets no such check and is sent as given, 0 included.
        int validPageNo = pageNo > 0 ? pageNo : 1;
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.addDataParam("groupId", groupId);
        apiInData.addDataParam("pageNo", String.valueOf(validPageNo));
        apiInData.addDataParam("pageSize", String.valueOf(pageSize));
        apiInData.setAPI_NAME(API_GET_QUICK_REPLY_LIST);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);

        return startPostRequest(apiInData, QuickReplyContentsOutData.class, REQUEST_TYPE_QUICK_REPLY_LIST);
    }

    /**
     * groupIds must not be null, because the loop iterates it directly. An empty collection is
     * allowed.
     */
    public RemoteRequest addQuickReply(String doctorId, Collection<String> groupIds, String content) {
        // Builds a JSON-style array text by hand. Ids a and b give ["a","b"], and no ids give [].
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (String groupId : groupIds) {
            builder.append('\"').append(groupId).append('\"').append(',');
        }
        // drop the trailing comma, but keep '[' when there are no group ids
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(']');

        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        // The whole id list travels as this one array string, not as separate params.
        apiInData.addDataParam("groupIds", builder.toString());
        apiInData.addDataParam("content", content);
        apiInData.setAPI_NAME(API_ADD_QUICK_REPLY);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);

        // Passes null as the response class.
        return startPostRequest(apiInData, null, REQUEST_TYPE_ADD_QUICK_REPLY);
    }

}
