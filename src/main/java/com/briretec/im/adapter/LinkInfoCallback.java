/*
 * Finishes a pre-send hook for a link message once the URL-parsing request returns. Both outcomes
 * continue the send through MessageHook.handleSendSuccess with the same message and listener. Both
 * also destroy the ParseUrlBusiness afterwards when one was given, so the fetcher is released
 * after its single response.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgHookPreSendMsgListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.conversation.net.ParseUrlBusiness;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LinkInfoCallback implements RequestListener {
    final MessageHook service;
    final AIMMessage message;
    final AIMMsgHookPreSendMsgListener listener;
    final ParseUrlBusiness linkFetcher;

    LinkInfoCallback(MessageHook service, AIMMessage message, AIMMsgHookPreSendMsgListener listener, ParseUrlBusiness linkFetcher) {
        this.service = service;
        this.message = message;
        this.listener = listener;
        this.linkFetcher = linkFetcher;
    }

    @Override
    public void onError(RemoteRequest request, Object context, int requestType, MtopResponse response) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "getLinkInfo  Object:" + context.toString());
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "getLinkInfo  MtopResponse:" + response.toString());
        MonitorLog.logMessageFull("AIM_Adapter.AIMMessageHook", "getLinkInfo", this.message, "FAIL", response.getRetCode() + "-" + response.getRetMsg());
        // A failed lookup does not stop the message; it is sent with its link content as it was
        // before the request.
        this.service.handleSendSuccess(this.message, this.listener);
        if (this.linkFetcher != null) {
            this.linkFetcher.destroy();
        }

    }

    @Override
    public void onSuccess(RemoteRequest request, Object context, int requestType, Object result) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "getLinkInfo:成功 o1:" + result.toString());
        MonitorLog.logMessageResult("AIM_Adapter.AIMMessageHook", "getLinkInfo", this.message, "SUCCESS");
        // The result is cast to String and parsed as JSON. When parsing yields null the link
        // fields are left untouched, but the send still goes ahead below.
        JSONObject linkInfo = JSON.parseObject((String)result);
        if (linkInfo != null) {
            this.message.content.linkContent.title = linkInfo.getString("title");
            this.message.content.linkContent.desc = linkInfo.getString("content");
            this.message.content.linkContent.picMediaId = linkInfo.getString("imageUrl");
            // The parseUrl value goes into the link extension map, not into a dedicated field.
            this.message.content.linkContent.extension.put("parseUrl", linkInfo.getString("parseUrl"));
        }

        this.service.handleSendSuccess(this.message, this.listener);
        if (this.linkFetcher != null) {
            this.linkFetcher.destroy();
        }

    }
}
