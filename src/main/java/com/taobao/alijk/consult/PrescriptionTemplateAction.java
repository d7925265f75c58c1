/*
 * Fetches the doctor's message templates and shows them in a MessageTemplateDialog. execute stores
 * the caller's callback, creates the QuickReplyBusiness once, reads the doctor id from DoctorPrefs
 * and requests the template list. The business reports back to onSuccess or onError on this
 * object. Only a success tagged 16 is cast to MessageTemplateOutData and shown, with a
 * QuickReplyListener built on this action set as the dialog's listener.
 */
package com.taobao.alijk.consult;


import com.taobao.selvodor.consult.ActionHandler;
import com.taobao.selvodor.consult.ConsultPageHost;
import com.taobao.selvodor.consult.QuickReplyListener;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.view.MessageTemplateDialog;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class PrescriptionTemplateAction extends ActionHandler implements RequestListener {
    QuickReplyBusiness quickReplyBusiness;
    String doctorId;
    /**
     * Holds the callback from the latest execute; it is null when the action is started from
     * QuickActionComponent.
     */
    ResultCallback callback;

    public PrescriptionTemplateAction(Context context, ConsultPageHost host) {
        super(context, host);
    }

    @Override
    public boolean execute(Bundle params, ResultCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);
        params.getString("jumpFrom", "");
        this.callback = callback;
        if (quickReplyBusiness == null) {
            quickReplyBusiness = new QuickReplyBusiness();
            quickReplyBusiness.setRemoteBusinessRequestListener(this);
        }
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        // Without a doctor id no request is sent and execute returns false.
        if (TextUtils.isEmpty(doctorId)) {
            LogFacade.info(tag, "required params empty: doctorId =" + doctorId);
            return false;
        }
        quickReplyBusiness.getMessageTemplateList(doctorId);
        return true;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.info(tag, "onError:" + mtopResponse.getRetMsg());
        // The server's message is shown to the doctor as a toast and also logged.
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o2) {
        // Responses with other tags are ignored; for tag 16 the payload is cast, which throws
        // ClassCastException if it has another type.
        if (i == 16) {
            MessageTemplateOutData outData = (MessageTemplateOutData) o2;
            showTemplateDialog(outData);
        }

    }

    private void showTemplateDialog(MessageTemplateOutData outData) {
        // A null payload, or a doctor id cleared since execute, shows no dialog.
        if (outData == null || TextUtils.isEmpty(doctorId)) {
            return;
        }
        MessageTemplateDialog.MessageTemplateDialogBuilder builder =
                new MessageTemplateDialog.MessageTemplateDialogBuilder(context);
        builder.setTemplateData(outData);
        builder.setDoctorId(doctorId);
        builder.setListener(new QuickReplyListener(this));
        builder.build().show();

    }
}
