/*
 * Sends one mark-conversation-read request to the server and logs how it ended. The constructor
 * binds the instance to the conversation's domain and registers the instance itself as the request
 * listener, so the reply to markReadConv comes back to this class's onSuccess or onError.
 * Whichever callback runs ends by calling destroy().
 */
package com.briretec.im.business;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.dc.business.in.DCIMMarkReadConvInData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ClearRedPointBusiness extends TaobaoInstanceBusiness implements RequestListener {
    private static final String TAG = "ClearRedPoint";

    /**
     * cid must be non-null because its domain is read at once. Only the domain is taken from it
     * here; the cid string is passed again to markReadConv.
     */
    public ClearRedPointBusiness(AHIMCid cid, EmptyCallbackG listener) {
        super(cid.domain);
        mListener = listener;
        setRemoteBusinessRequestListener(this);
    }

    // 设置消息已读的接口
    public final static String REQUEST_MARK_READ_CONV = "mtop.briretec.common.im.conversation.readConversation";

    public final static int TYPE_REQUEST_MARK_READ_CONV = 103;

    EmptyCallbackG mListener;

    /**
     * Builds the read-marker payload and posts it with no output class. The payload is also passed
     * as the extra object, which lets onSuccess log its cid. A null extensions map leaves
     * encryptExtensions null.
     */
    public RemoteRequest markReadConv(String domain,
                                      String cid,
                                      String latestReadMid,
                                      Map extensions,
                                      Map<String, String> ctx) {
        DCIMMarkReadConvInData data = new DCIMMarkReadConvInData();
        data.cid = cid;
        data.domain = domain;
        data.encryptExtensions = parseExtensions(extensions);
        data.latestReadMid = latestReadMid;
        data.ctx= ctx;
        data.setNEED_ECODE(false);
        data.setAPI_NAME(REQUEST_MARK_READ_CONV);
        data.setVERSION("1.0");
        return startPostRequest(data, null, TYPE_REQUEST_MARK_READ_CONV, data);
    }

    @Override
    public void onError(RemoteRequest request, Object extra, int resultCode, MtopResponse response) {
        LogFacade.error(TAG, "clearRedPoint:" + response.getRetMsg());
        destroy();        
        if (mListener != null) {
            AHIMError err = new AHIMError();
        }     
    }

    @Override
    public void onSuccess(RemoteRequest request, Object extra, int resultCode, Object result) {
        // extra is the payload that markReadConv passed as the last startPostRequest argument,
        // which is why this cast to DCIMMarkReadConvInData holds.
        DCIMMarkReadConvInData data = (DCIMMarkReadConvInData)extra;
        LogFacade.warn(TAG, "clearRedPoint onSuccess cid=" + data.cid);
        destroy();
    }

    /**
     * Turns the map into fastjson text, then Base64-encodes its bytes in the platform default
     * charset with NO_WRAP, so the result is a single line with no trailing newline. A null map
     * yields null.
     */
    private String parseExtensions(Map extensions) {
        if(extensions != null) {
            String jsonString = JSON.toJSONString(extensions);
            if(jsonString != null) {
                return Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
            }
        }
        return null;
    }
}
