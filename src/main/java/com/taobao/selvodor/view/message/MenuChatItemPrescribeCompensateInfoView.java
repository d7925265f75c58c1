/*
 * Menu item that sends a patient a card for completing medical history. A tap asks the server for
 * prescription patient info, and the card status in the reply decides the next step. Status "1"
 * requests the compensate info with "default", "2" opens a resend prompt backed by
 * PrescribeResendListener, and "3" and "4" show a notice dialog. Replies with request id 54 or 59
 * show a success toast and pass the request tag to CompensateInfoListener. start must run first to
 * store the ids and create the ConsultBusiness, and release destroys it.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import com.taobao.alijk.view.message.PrescribeResendListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class MenuChatItemPrescribeCompensateInfoView extends MenuChatItemView implements RequestListener {

    public ConsultBusiness business;
    public String consultId;
    private String patientCode;
    public String sessionId;
    private CompensateInfoListener listener;
    /**
     * The doctor id passed to start. The patient-info request also sends the id from DoctorPrefs
     * as a separate argument.
     */
    private String doctorId;

    public MenuChatItemPrescribeCompensateInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuChatItemPrescribeCompensateInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemPrescribeCompensateInfoView(Context context) {
        super(context);
    }

    public void start(String consultId, String patientCode, String doctorId, String sessionId){
        this.consultId = consultId;
        this.patientCode = patientCode;
        this.doctorId = doctorId;
        this.sessionId = sessionId;

        setTextView("补充病史");
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_prescribe_compensate_info);

        this.business = new ConsultBusiness();
        this.business.setRemoteBusinessRequestListener(this);
    }

    @Override
    public void onClick(View view) {
        // When the host is a DdtBaseActivity, beginAudioUpload is called before the request, and
        // the error and notice paths call showError on that same activity.
        if (getContext() instanceof DdtBaseActivity){
            ((DdtBaseActivity)getContext()).beginAudioUpload();
        }
        // patientCode is reduced with ModuloUtil.absModulo1024 for this request, while the
        // follow-up request for status "1" passes the raw patientCode.
        business.getPrescribePatientInfo(DoctorPrefs.getInstance().getDoctorId(),consultId, ModuloUtil.absModulo1024(patientCode), doctorId);
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int errorCode, MtopResponse response) {
        // Only error codes 53 and 54 give feedback; any other error is silent.
        if (errorCode == 53){
            if (getContext() instanceof DdtBaseActivity){
                ((DdtBaseActivity)getContext()).showError();
            }
            DialogHelper.showToastOrNetworkError("发送失败");
        } else if (errorCode == 54){
            if (getContext() instanceof DdtBaseActivity){
                ((DdtBaseActivity)getContext()).showError();
            }
            DialogHelper.showToastOrNetworkError("发送失败");
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int requestId, Object response) {
        if (requestId == 53){

            PatientInfoDetailOutData patientData = (PatientInfoDetailOutData) response;

            // Any other status, including null, leads to no follow-up and no dialog.
            String status = patientData.getCardInfoStatus();
            if ("1".equals(status)){
                business.requestPrescriptionCompensateInfo(consultId,patientCode,"default");
            } else if ("2".equals(status)){

                if (getContext() instanceof DdtBaseActivity){
                    ((DdtBaseActivity)getContext()).showError();
                }
                DialogHelper.showDismissableDialog(getContext(), "提示", "是否再次发送补全信息卡给患者", new PrescribeResendListener(this),true);

            } else if ("3".equals(status)){

                if (getContext() instanceof DdtBaseActivity){
                    ((DdtBaseActivity)getContext()).showError();
                }
                DialogHelper.showTwoButtonDialogRes(getContext(), "提示", "信息已补充完成", ConsultResources.StringRes.selvodor_dr_consult_i_see,0,null,null);

            } else if ("4".equals(status)){

                if (getContext() instanceof DdtBaseActivity){
                    ((DdtBaseActivity)getContext()).showError();
                }
                DialogHelper.showTwoButtonDialogRes(getContext(), "提示", "订单已结束", ConsultResources.StringRes.selvodor_dr_consult_i_see,0,null,null);
            }

        }else if (requestId == 54
                ||requestId == 59){

            DialogHelper.showToastOrNetworkError("发送成功");
            // The tag must be a String, because it is cast and forwarded as the status given to
            // the listener.
            String status = (String) tag;

            if (null != listener){
                listener.onInfoUpdated(status);
            }
        }
    }

    /**
     * Does nothing when start has not run, since business is then still null.
     */
    public void release(){
        if (null != business){
            business.destroy();
        }
    }

    public void setOnPrescribeCompensateInfoStatusUpdateListener(CompensateInfoListener listener){
        this.listener = listener;
    }

    public interface CompensateInfoListener{
        void onInfoUpdated(String status);
    }
}
