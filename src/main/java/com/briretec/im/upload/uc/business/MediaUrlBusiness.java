/*
 * Requests media URLs for a JSON list of object keys in a conversation and hands them to an
 * AuditCallback as a JSON object shaped like an audit reply. The callback travels as the request
 * context, and request code 201 tags the call so onSuccess can ignore any other code. Each
 * instance destroys itself after a success reply, so it serves a single request.
 */
package com.briretec.im.upload.uc.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.dc.business.out.DCIMGetMediaOutData;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.upload.uc.audit.AuditCallback;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MediaUrlBusiness extends TaobaoInstanceBusiness implements RequestListener {

    public MediaUrlBusiness(final String instanceId) {
        super(instanceId);
        setRemoteBusinessRequestListener(this);
    }

    /**
     * objs must already be a JSON string; it is sent as given under objectKeyListJson, with a
     * fixed domain of ALIDOC.
     */
    public RemoteRequest getMediaUrl(String objs, String cid, AuditCallback callback) {
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME("mtop.briretec.common.im.message.getMediaUrl");
        inData.setVERSION("1.1");
        inData.setNEED_ECODE(false);
        inData.addDataParam("objectKeyListJson", objs);
        inData.addDataParam("cid", cid);
        inData.addDataParam("domain", "ALIDOC");
        return startPostRequest(inData, DCIMGetMediaOutData.class, 201, callback);
    }

    /**
     * The context is cast with no null check, so callers must pass a non-null callback.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        ((AuditCallback) o).onFailure();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object o1) {
        if (code == 201) {
            AuditCallback callback = (AuditCallback) o;
            try {
                DCIMGetMediaOutData getMediaOutData = (DCIMGetMediaOutData) o1;
                List<String> urls = new ArrayList<>();
                // Only each item's url is kept, in result order; any exception here, such as a
                // null result list, is reported as onFailure.
                for (AHIMMediaInfo info : getMediaOutData.result) {
                    urls.add(info.url);
                }
                // Mirrors a status, message, data and trace reply with status 0.
                JSONObject object = new JSONObject();
                object.put("data", urls);
                object.put("message", "");
                object.put("status", 0);
                object.put("trace", "");

                callback.onSuccess(object);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure();
            }
        }
        // Runs for every success reply, even one with a code other than 201; onError does not
        // destroy the instance.
        destroy();
    }
}
