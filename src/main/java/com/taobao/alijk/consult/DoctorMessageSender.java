/*
 * Sends a doctor's answer in one consultation session as text, picture or voice content through a
 * ConsultBusiness request and reports the result. Each send method sets the sending flag, stores
 * the caller's callback and builds one ConsultAnswerContent. doSend submits that content with the
 * session id and the consult id parsed as a number. The business object reports back to this
 * class, which notifies the SenderListener first, then the stored callback, and then clears
 * sending.
 */
package com.taobao.alijk.consult;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 发送消息
 */
public class DoctorMessageSender implements RequestListener {
    private ConsultBusiness business;
    /**
     * Only the latest send's callback is kept; a send started before the previous one answers
     * replaces it, and both responses then go to the newer callback.
     */
    private SendCallback callback;
    private String sessionId, consultId;
    private SenderListener listener;
    /**
     * True from the start of a send until onError or onSuccess runs; ConsultImageAction checks it
     * through isSending before uploading.
     */
    private boolean sending = false;

    public interface SenderListener {

        void onSent();
        void onSendFailed(String errMsg);
    }

    public interface SendCallback {

        void onSuccess4();
        void onFailure();
    }

    public DoctorMessageSender(String sessionId, String consultId, SenderListener listener) {
        business = new ConsultBusiness();
        business.setRemoteBusinessRequestListener(this);
        this.sessionId = sessionId;
        this.consultId = consultId;
        this.listener = listener;
    }

    public void sendText(String text, SendCallback callback) {
        sending = true;
        this.callback = callback;
        ConsultAnswerContent content = new ConsultAnswerContent();
        content.text = text;
        doSend(content);
    }

    public void sendPicture(String url, SendCallback callback) {
        sending = true;
        this.callback = callback;
        ConsultAnswerContent content = new ConsultAnswerContent();
        content.pic = url;
        doSend(content);
    }

    public void sendRadio(String url, long time, SendCallback callback) {
        sending = true;
        this.callback = callback;
        ConsultAnswerContent content = new ConsultAnswerContent();
        content.radio = url;
        // The duration is narrowed to int by a cast, which keeps only the low 32 bits of a larger
        // value.
        content.radioTime = (int)time;
        doSend(content);
    }

    private void doSend(ConsultAnswerContent content) {
        try {
            // Long.valueOf throws on a consult id that is null or not a number; that exception is
            // only logged below, and no listener or callback is told.
            Long consultIdLong = Long.valueOf(consultId);
            business.createConsultAnswer(content, sessionId, consultIdLong);
        }catch (Exception e) {
            TaoLog2.debugTagged("DrMessageSender", "sendMessage error:" + e.getMessage());
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // The listener is called before the callback and before sending is cleared, so a listener
        // that checks isSending still sees true.
        listener.onSendFailed(mtopResponse.getRetMsg());
        if (callback != null) {
            callback.onFailure();
        }
        sending = false;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o2) {
        listener.onSent();
        if (callback != null) {
            callback.onSuccess4();
        }
        sending = false;
    }

    public boolean isSending() {
        return sending;
    }

    public void setListener(SenderListener listener) {
        this.listener = listener;
    }
}
