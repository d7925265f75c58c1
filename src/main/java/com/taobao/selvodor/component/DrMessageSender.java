/*
 * Sends a doctor's text, image or audio reply for one consultation and reports the outcome. Each
 * send method fills one field of a ConsultAnswerContent, stores the caller's callback and marks
 * sending. The ConsultBusiness request answers through this listener, which notifies the container
 * first, then the stored callback, and then clears the sending flag. Only one callback is kept, so
 * a second send made before the first answers replaces the earlier caller's callback.
 */
package com.taobao.selvodor.component;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class DrMessageSender implements RequestListener{

    public interface ISendMessageContainer {

        void onSendSuccess();

        void onSendError(String errorMsg);
    }

    public interface Callback {
        void onSuccess();
        void onError();
    }
    private static final String TAG="SendAudioRecordHelper";
    private ISendMessageContainer container;
    private ConsultBusiness consultBusiness;
    private String consultId;
    private boolean isSending = false;
    private String userId;
    private Callback callback;

    public DrMessageSender(String consultId, String userId, ISendMessageContainer container) {
        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);
        this.consultId = consultId;
        this.userId = userId;
        this.container = container;
    }

    public void sendTextMessage(String text,Callback callback) {
        isSending = true;
        this.callback = callback;
        ConsultAnswerContent msgContent = new ConsultAnswerContent();
        msgContent.text = text;
        sendMessage(msgContent);
    }

    public void sendImageMessage(String osskey, Callback callback) {
        isSending = true;
        this.callback = callback;
        ConsultAnswerContent msgContent = new ConsultAnswerContent();
        // The image travels as a key string in the pic field, not as image data.
        msgContent.pic = osskey;
        sendMessage(msgContent);
    }

    public void sendAudioMessage(String osskey, long len, Callback callback) {
        isSending = true;
        this.callback = callback;
        ConsultAnswerContent msgContent = new ConsultAnswerContent();
        msgContent.radio = osskey;
        // The long length is narrowed to int for radioTime, so values beyond the int range wrap.
        msgContent.radioTime = (int)len;
        sendMessage(msgContent);
    }

    private void sendMessage(ConsultAnswerContent msgContent) {
        // The user id is parsed to Long before sending. A non-numeric or null id throws; the error
        // is only logged, and neither the container nor the callback is told.
        try {
            Long userIdNumber = Long.valueOf(userId);
            consultBusiness.createConsultAnswer(msgContent, consultId, userIdNumber);
        }catch (Exception e) {
            TaoLog.Logd("DrMessageSender", "sendMessage error:" + e.getMessage());
        }
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int i, MtopResponse mtopResponse) {
         // The container receives the server's return message from the MTOP response; the per-send
         // callback gets no detail.
         container.onSendError(mtopResponse.getRetMsg());
        if (callback != null) {
            callback.onError();
        }
        isSending = false;
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int i, Object paramObject2) {
        container.onSendSuccess();
        if (callback != null) {
            callback.onSuccess();
        }
        isSending = false;
    }

    public boolean isSending() {
        return isSending;
    }

    public void setContainer(ISendMessageContainer container) {
        this.container = container;
    }

}
