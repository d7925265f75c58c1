/*
 * Handles the result of a link-parsing request made for one message. On success, the parsed fields
 * and the original URL are packed into the message's JSON content, and the status is set to 1 and
 * the upload status to 2. On error, the message keeps its previous content and status fields. Both
 * paths end by passing the message to the sender singleton's updateMessage.
 */
package com.briretec.im.dc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LinkInfoCallback implements RequestListener {
    final MsgSynchronizer synchronizer;
    final AHIMMessage message;
    final String urlPath;

    LinkInfoCallback(MsgSynchronizer synchronizer, AHIMMessage message, String urlPath) {
        this.synchronizer = synchronizer;
        this.message = message;
        this.urlPath = urlPath;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.warn("AHIM.MsgSynchronizer", "getLinkInfo  Object:" + o.toString());
        LogFacade.warn("AHIM.MsgSynchronizer", "getLinkInfo  MtopResponse:" + mtopResponse.toString());
        // The failure path still reports the message, with its status fields left as they were.
        synchronizer.getManager().updateMessage(message);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        LogFacade.warn("AHIM.MsgSynchronizer", "getLinkInfo:成功 o1:" + o1.toString());
        // The response body is read as a JSON string. Its keys title, content and imageUrl are
        // stored as title, desc and picMediaId.
        JSONObject object = JSON.parseObject((String) o1);
        JSONObject link = new JSONObject();
        link.put("url", urlPath);
        // If parsing yields null, the content stays unchanged, but the status fields below are
        // still set.
        if (object != null) {
            link.put("title", object.getString("title"));
            link.put("desc", object.getString("content"));
            link.put("picMediaId", object.getString("imageUrl"));
            link.put("parseUrl", object.getString("parseUrl"));
            message.content = link.toJSONString();
            LogFacade.warn("AHIM.MsgSynchronizer", "getLinkInfo:onSuccess msg.content:" + message.content);
        }
        message.status = 1;
        message.uploadStatus = 2;
        synchronizer.getManager().updateMessage(message);
    }
}
