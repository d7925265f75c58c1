/*
 * Builds and sends two remote API requests through the inherited startRequest: one fetches a share
 * link for a template, the other fetches a conversation list. Each call tags its request with a
 * type number, 1 or 2, that the listener gets back in its callbacks to tell responses apart. Each
 * call also names the class the response is parsed into.
 */
package com.briretec.share.core.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.InDataBuilder;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

public class AHShareBusiness extends TaobaoInstanceBusiness {

    public RemoteRequest requestShareUrl(String templateId,String paramMap,RequestListener listener) {
        DynamicInData inData =new DynamicInData();
        inData.templateId=templateId;
        inData.paramMap=paramMap;
        inData.setAPI_NAME("mtop.briretec.share.url.get");
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(false);
        // Type 1 is the value DynamicShareCallback.onSuccess checks before it casts the response
        // to ShareOutData.
        return startRequest(inData, ShareOutData.class, 1, inData, listener);
    }

    public RemoteRequest requestConversationList(RequestListener listener){
        Map<String,Object> params=new HashMap<>();
        params.put("since_pos","0");
        params.put("size",10);
        params.put("sence",1);
        DianApiInData inParam = InDataBuilder.build(params, "mtop.briretec.iflow.im.conversation.list");
        inParam.setNEED_ECODE(true);
        return startRequest(inParam,ConversationListOutData.class, 2,inParam,listener);
    }

    /**
     * Adds templateId and paramMap to the base input data, and requestShareUrl fills both before
     * sending; paramMap is a plain string, not a map.
     */
    public static class DynamicInData extends DianApiInData{
        String templateId;
        String paramMap;
    }

}
