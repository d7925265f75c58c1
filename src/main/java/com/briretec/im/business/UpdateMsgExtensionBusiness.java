/*
 * Updates the extension map or the per-user extension map of an existing message. Both public
 * methods fill an AHIMUpdateMsgExtensionInData the same way, except for which extension field they
 * set. The map is encoded through parseExtensions as Base64 of its JSON text and posted with
 * reCreate false. The instance is its own request listener: onSuccess and onError call destroy()
 * and then notify the ConnectCallback.
 */
package com.briretec.im.business;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.im.business.in.AHIMUpdateMsgExtensionInData;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UpdateMsgExtensionBusiness extends TaobaoInstanceBusiness implements RequestListener {
    private static final String TAG = UpdateMsgExtensionBusiness.class.getName();
    public static final String API_UPDATE_MSG = "mtop.briretec.common.im.message.updateMessage";
    public static final int TYPE_UPDATE_MSG = 0x64;

    ConnectCallback mListener;

    public UpdateMsgExtensionBusiness(AHIMCid cid, ConnectCallback listener) {
        super(cid.domain);
        this.mListener = listener;
        this.setRemoteBusinessRequestListener(this);
    }

    public RemoteRequest updateMessageExtension(AHIMMsgExtensionUpdateInfo info) {
        AHIMUpdateMsgExtensionInData inData = new AHIMUpdateMsgExtensionInData();
        inData.domain = info.cid.domain;
        // A missing or empty bizType is sent as an empty string rather than null.
        inData.bizType = TextUtils.isEmpty(info.bizType) ? "" : info.bizType;
        inData.cid = info.cid.cid;
        inData.msgId = info.mid;
        // Only encryptExtensions is set here and encryptUserExtensions stays unset, so this
        // request carries just the message-level map.
        inData.encryptExtensions = parseExtensions(info.extension);
        inData.reCreate = false;
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(API_UPDATE_MSG);
        inData.setVERSION("1.1");
        return startPostRequest(inData, null, TYPE_UPDATE_MSG, inData);
    }

    public RemoteRequest updateMessageUserExtensionByKey(AHIMMsgUserExtensionUpdateInfo info) {
        AHIMUpdateMsgExtensionInData inData = new AHIMUpdateMsgExtensionInData();
        inData.domain = info.cid.domain;
        inData.bizType = TextUtils.isEmpty(info.bizType) ? "" : info.bizType;
        inData.cid = info.cid.cid;
        inData.msgId = info.mid;
        // Mirrors updateMessageExtension but sets only encryptUserExtensions, from
        // info.userExtension, leaving encryptExtensions unset.
        inData.encryptUserExtensions = parseExtensions(info.userExtension);
        inData.reCreate = false;
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(API_UPDATE_MSG);
        inData.setVERSION("1.1");
        return startPostRequest(inData, null, TYPE_UPDATE_MSG, inData);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(TAG, "updateMessageExtension onError:" + mtopResponse.getRetMsg());
        destroy();
        if (mListener != null) {
            // The callback receives a fresh AHIMError; the server's return message is only written
            // to the log and is not passed on.
            mListener.onError(new AHIMError());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // The cast holds because both update methods pass inData as the context argument.
        AHIMUpdateMsgExtensionInData inData = (AHIMUpdateMsgExtensionInData) o;
        LogFacade.warn(TAG, "updateMessageExtension onSuccess mid=" + inData.msgId);
        destroy();
        if (mListener != null) {
            mListener.onComplete();
        }

    }

    /**
     * Serialises the map to JSON with fastjson, takes its bytes in the platform default charset
     * and Base64-encodes them without line breaks. For example, {"k":"v"} becomes "eyJrIjoidiJ9".
     * A null map gives null, which leaves the target field unset.
     */
    private String parseExtensions(Map extensions) {
        if (extensions != null) {
            String data = JSON.toJSONString(extensions);
            if (data != null) {
                return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
            } else {
                return null;
            }
        }
        return null;
    }
}
