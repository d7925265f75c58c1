/*
 * Fetches the doctor's message templates and shows them in a QuickReplyListDialog so a reply can
 * be sent with one tap. execute creates QuickReplyBusiness lazily with this action as its
 * listener. It reads the doctor id from DoctorStorage and requests the template list. The response
 * arrives in onSuccess, where request type 16 builds the dialog. The doctorId field is shared by
 * execute and the dialog setup. Choosing a reply sends it as a text message through the
 * consultation activity's message sender.
 */
package com.taobao.selvodor.component;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.view.QuickReplyListDialog;
import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class DrQuickReplyAction extends DrBaseAction implements RequestListener {

    public QuickReplyBusiness quickReplyBusiness;
    public ActionCallback callback;
    public String doctorId;

    public DrQuickReplyAction(Context context, IDrPageContainer componentContainer) {
        super(context, componentContainer);
    }

    @Override
    public boolean execute(Bundle params, ActionCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        params.getString("jumpFrom", "");
        this.callback = callback;
        // One QuickReplyBusiness instance is kept and reused on later executions, with this action
        // as its listener.
        if (quickReplyBusiness == null) {
            quickReplyBusiness = new QuickReplyBusiness();
            quickReplyBusiness.setRemoteBusinessRequestListener(this);
        }
        doctorId = DoctorStorage.getInstance().getDoctorId();
        // With a null or empty doctor id no request is sent and false is returned.
        if (TextUtils.isEmpty(doctorId)) {
            AHLog.Logd(TAG, "required params empty: doctorId =" + doctorId);
            return false;
        } else {
            quickReplyBusiness.getMessageTemplateList(doctorId);
        }
        return true;
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int requestType, MtopResponse apiResult) {
        // Errors from every request type are handled alike: the response message is logged and
        // shown as a toast.
        AHLog.Logd(TAG, "onError:" + apiResult.getRetMsg());
        MessageUtils.showToast(apiResult.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int requestType, Object data) {
        switch (requestType) {
            // Only request type 16 opens the dialog; other successful request types are ignored.
            case 16:
                createMessageTemplateListDialog((MessageTemplateOutData) data);
                break;
            default:
                break;
        }
    }

    private void createMessageTemplateListDialog(MessageTemplateOutData data) {
        // No dialog is built if the response data is null or the doctor id is empty at the time
        // the response arrives.
        if (data != null && !TextUtils.isEmpty(doctorId)) {
            QuickReplyListDialog.Builder builder = new QuickReplyListDialog.Builder(mContext);
            builder.setData(data);
            builder.setDoctorId(doctorId);
            builder.setDialogListener(new QuickReplyListDialog.MessageTemplateDialogListener() {
                @Override
                public void onSelectReplyText(String text) {
                    // The selected text is sent only when the action's context is a
                    // ConsultDetailActivity; in any other host the selection has no effect. It is
                    // sent through that activity's message sender with a null callback.
                    if (mContext instanceof ConsultDetailActivity) {
                        ConsultAnswerContent consultAnswerContent = new ConsultAnswerContent();
                        consultAnswerContent.text = text;
                        ((ConsultDetailActivity) mContext).getMessageSender().sendTextMessage(text, null);
                    }
                }
            });
            QuickReplyListDialog listDialog = builder.create();
            listDialog.show();
        }
    }


}
