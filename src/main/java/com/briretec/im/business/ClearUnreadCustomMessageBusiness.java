/*
 * Marks a conversation's @-mention messages or its red-packet messages as read on the server, one
 * request per call, and logs the outcome. Each public method fills an
 * AHIMClearUnreadCustomMessageInData and posts it tagged with its own type code, 100 or 101. The
 * callbacks, registered through setRemoteBusinessRequestListener(this), compare resultCode with
 * those codes to pick the log line. Both callbacks finish with destroy().
 */
package com.briretec.im.business;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.im.business.in.AHIMClearUnreadCustomMessageInData;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ClearUnreadCustomMessageBusiness extends TaobaoInstanceBusiness implements RequestListener {
    private static final String TAG = ClearUnreadCustomMessageBusiness.class.getName();

    /**
     * cid must be non-null, since its domain is read immediately to bind the instance.
     */
    public ClearUnreadCustomMessageBusiness(AHIMCid cid, EmptyCallbackH listener) {
        super(cid.domain);
        mListener = listener;
        setRemoteBusinessRequestListener(this);
    }

    //  标记@消息为已读
    public final static int TYPE_REQUEST_MARK_READ_AT_MSG = 100;

    // 标记红包消息为已读
    public final static int TYPE_REQUEST_MARK_READ_RED_PACKET_MSG = 101;

    // 标记@消息为已读
    public final static String REQUEST_MARK_READ_AT_MSG = "mtop.briretec.common.im.conversation.readAtMessage";

    // 标记红包消息为已读
    public final static String REQUEST_MARK_READ_RED_PACKET_MSG = "mtop.briretec.common.im.conversation.readRedPacketMessage";

    EmptyCallbackH mListener;

    /**
     * The cid and domain sent come from this argument, not from the AHIMCid given to the
     * constructor. extensions is JSON-then-Base64 encoded, or left null when the map is null.
     */
    public RemoteRequest clearUnreadAtMessage(AHIMCid cid, Map extensions) {
        AHIMClearUnreadCustomMessageInData data = new AHIMClearUnreadCustomMessageInData();
        data.cid = cid.cid;
        data.domain = cid.domain;
        data.encryptExtensions = parseExtensions(extensions);
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_MARK_READ_AT_MSG);
        data.setVERSION("1.0");
        return startPostRequest(data, null, TYPE_REQUEST_MARK_READ_AT_MSG, data);
    }

    /**
     * Works like clearUnreadAtMessage but adds redPacketType, copied through unchanged, and is
     * tagged with type 101 instead of 100.
     */
    public RemoteRequest clearUnreadRedPacketMessage(AHIMCid cid, String redPacketType, Map extensions) {
        AHIMClearUnreadCustomMessageInData data = new AHIMClearUnreadCustomMessageInData();
        data.cid = cid.cid;
        data.domain = cid.domain;
        data.redPacketType = redPacketType;
        data.encryptExtensions = parseExtensions(extensions);
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_MARK_READ_RED_PACKET_MSG);
        data.setVERSION("1.0");
        return startPostRequest(data, null, TYPE_REQUEST_MARK_READ_RED_PACKET_MSG, data);
    }

    @Override
    public void onError(RemoteRequest request, Object extra, int resultCode, MtopResponse response) {
        // resultCode is matched against the type codes given to startPostRequest, so 100 and 101
        // must stay distinct. Any other code logs nothing here but still reaches destroy().
        if (resultCode == TYPE_REQUEST_MARK_READ_AT_MSG) {
            LogFacade.error(TAG, "clearUnreadAtMessage onError:" + response.getRetMsg());
        } else if (resultCode == TYPE_REQUEST_MARK_READ_RED_PACKET_MSG) {
            LogFacade.error(TAG, "clearUnreadRedPacketMessage onError:" + response.getRetMsg());
        }
        destroy();
        if (mListener != null) {
            AHIMError err = new AHIMError();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object extra, int resultCode, Object result) {
        // Both request methods pass their payload, of this same class, as the extra object, so a
        // single cast covers either reply.
        AHIMClearUnreadCustomMessageInData data = (AHIMClearUnreadCustomMessageInData) extra;
        if (resultCode == TYPE_REQUEST_MARK_READ_AT_MSG) {
            LogFacade.warn(TAG, "clearUnreadAtMessage onSuccess cid=" + data.cid);
        } else if (resultCode == TYPE_REQUEST_MARK_READ_RED_PACKET_MSG) {
            LogFacade.warn(TAG, "clearUnreadRedPacketMessage onSuccess cid=" + data.cid);
        }
        destroy();
    }

    /**
     * Uses fastjson text, default-charset bytes and single-line Base64 (NO_WRAP). A null map goes
     * in and null comes out.
     */
    private String parseExtensions(Map extensions) {
        if (extensions != null) {
            String jsonString = JSON.toJSONString(extensions);
            if (jsonString != null) {
                return Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
            }
        }
        return null;
    }
}
