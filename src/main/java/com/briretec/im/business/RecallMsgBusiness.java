/*
 * Recalls a sent message and reports the outcome to a Completion callback. The constructor
 * registers the instance as its own request listener, so the AHIMRecallMsgInData posted by
 * recallMsg comes back to onSuccess or onError here. Both handlers call destroy() before notifying
 * the callback. The same inData object is passed as context so that onSuccess can read the message
 * id back from it.
 */
package com.briretec.im.business;

import com.alibaba.android.ark.AIMError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.business.in.AHIMRecallMsgInData;
import com.briretec.im.callback.Completion;
import com.briretec.im.model.AHIMCid;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RecallMsgBusiness extends TaobaoInstanceBusiness implements RequestListener {
    private static final String TAG = RecallMsgBusiness.class.getName();
    private static final String API_RECALL_MSG = "mtop.briretec.common.im.message.recallMessage";
    /**
     * Request type tag passed to startPostRequest; neither handler here checks it.
     */
    private static final int TYPE_RECALL_MSG = 0x100;

    private Completion listener;

    public RecallMsgBusiness(AHIMCid cid, Completion listener) {
        super(cid.domain);
        this.listener = listener;
        this.setRemoteBusinessRequestListener(this);
    }

    @Override
    public void onError(RemoteRequest client, Object input, int type, MtopResponse output) {
        // The server's return message is logged and shown to the user in a toast. It is also
        // copied into an AIMError, which ErrorConverter turns into the error given to the
        // callback.
        LogFacade.error(TAG, "recallMsg onError:" + output.getRetMsg());
        MessageUtils.showToast("撤回失败：" + output.getRetMsg());
        destroy();
        if (listener != null) {
            AIMError error = new AIMError();
            error.reason = output.getRetMsg();
            listener.onError(ErrorConverter.toAHIMError(error));
        }
    }

    @Override
    public void onSuccess(RemoteRequest client, Object input, int type, Object output) {
        // The cast holds because recallMsg passes its inData as the context argument.
        AHIMRecallMsgInData inData = (AHIMRecallMsgInData) input;
        LogFacade.warn(TAG, "recallMsg onSuccess mid=" + inData.mid);
        destroy();
        if (listener != null) {
            listener.onComplete();
        }
    }

    public RemoteRequest recallMsg(AHIMCid cid, String mid, Map<String, String> ctx) {
        AHIMRecallMsgInData inData = new AHIMRecallMsgInData();
        inData.domain = cid.domain;
        inData.cid = cid.cid;
        inData.mid = mid;
        inData.ctx = ctx;
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(API_RECALL_MSG);
        inData.setVERSION("1.0");

        return startPostRequest(inData, null, TYPE_RECALL_MSG, inData);
    }
}
