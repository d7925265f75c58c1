/*
 * Menu item for scheduling a return visit. A tap requests the list of time segments, the reply
 * opens a ConsultTimeDialog, and the chosen segment is either saved through ConsultBusiness or
 * packed as JSON. All request results come back to onSuccess and are told apart by request id. Id
 * 8 carries the time list, id 9 triggers a request for the patient's further-consult time, and id
 * 10 passes that status to FurtherConsultStatusListener. start must be called first to store the
 * ids and create the business object, and release destroys it.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.FurtherConsultTimeSetInData;
import com.taobao.selvodor.business.out.ConsultSelectTimeOutData;
import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.selvodor.business.out.FurtherConsultOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.ConsultTimeDialog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuChatItemFurtherView extends MenuChatItemView implements ConsultTimeDialog.Builder.OnTimeSelectListener, RequestListener {
    private ConsultBusiness business;
    private String patientId;
    /**
     * Set from start's reviewCode argument and used only when consultId or patientId is empty.
     */
    private String reviewId;
    private String consultId;
    private FurtherConsultStatusListener statusListener;
    private FurtherConsultSendListener sendListener;
    private ConsultTimeDialog timeDialog;

    public MenuChatItemFurtherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuChatItemFurtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemFurtherView(Context context) {
        super(context);
    }

    /**
     * Stores the ids, creates the business object with this view as its listener, and sets the
     * label and icon. Must run before a click.
     */
    public void start(String patientId, String reviewCode, String consultId){
        this.reviewId = reviewCode;
        this.patientId = patientId;
        this.consultId = consultId;
        this.business = new ConsultBusiness();
        this.business.setRemoteBusinessRequestListener(this);
        setTextView(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_return_visit));
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_visit);
    }

    public void release(){
        business.destroy();
    }

    @Override
    public void onClick(View view) {
        requestTimeList();
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int errorCode, MtopResponse response) {
        // Shows the server's return message as a toast or network error.
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int requestId, Object response) {
        if (requestId == 8){
            List<ConsultTimeSegData> dataList = new ArrayList<>();
            ConsultSelectTimeOutData data = (ConsultSelectTimeOutData) response;
            // A null response or a null result list opens no dialog.
            if (null != data && data.result != null){
                showTimeDialog(data.result);
            }
        } else if (requestId == 9){
            business.requestPatientFurtherConsultTime(patientId);
        } else if (requestId == 10){
            FurtherConsultOutData data = (FurtherConsultOutData)response;
            if (null != statusListener){
                // The response is cast and handed over as is, so the listener may receive null.
                statusListener.onStatusUpdated(data);
            }
        }
    }

    /**
     * A new dialog is built only when none exists or the previous one is hidden. While one is
     * showing, the new builder is discarded, so a second reply does not open a second dialog.
     */
    private void showTimeDialog(List<ConsultTimeSegData> trueTimeList){
        ConsultTimeDialog.Builder builder = new ConsultTimeDialog.Builder(getContext(), trueTimeList);
        if (null == timeDialog || !timeDialog.isShowing()){
            timeDialog = builder.build();
            builder.setOnTimeSelectListener(this);
            timeDialog.show();
        }
    }

    @Override
    public void onTimeSelected(ConsultTimeSegData consultTimeSegData) {
        if (null != consultTimeSegData) {
            if (!TextUtils.isEmpty(consultId) && !TextUtils.isEmpty(patientId)) {
                FurtherConsultTimeSetInData timeInData = new FurtherConsultTimeSetInData(consultTimeSegData.timeSegmentValue,consultTimeSegData.timeSegmentCode,patientId, DoctorPrefs.getInstance().getDoctorId(),consultId);
                business.setFurtherConsultTime(timeInData);
            } else if (!TextUtils.isEmpty(reviewId)) {
                try {
                    // Builds an object of the form
                    // {"diagReview":{"timeSegmentCode":code,"timeSegmentValue":value}}.
                    JSONObject result = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("timeSegmentCode", consultTimeSegData.timeSegmentCode);
                    data.put("timeSegmentValue",consultTimeSegData.timeSegmentValue);
                    result.put("diagReview", data);
                    if (null != sendListener){
                        String doctorId = DoctorPrefs.getInstance().getDoctorId();
                        String content = result.toString();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            // timeDialog is already set here, because this listener is attached only to the
            // builder of a dialog created in showTimeDialog.
            timeDialog.dismiss();
        } else {
            DialogHelper.showToastOrNetworkError("至少选择一个时间段");
        }
    }

    private void requestTimeList(){
        business.requestFurtherConsultTimeList();
    }

    public void setOnFurtherConsultStatusUpdateListener(FurtherConsultStatusListener listener){
        this.statusListener = listener;
    }

    public void setOnFurtherConsultSendListener(FurtherConsultSendListener sendListener){
        this.sendListener = sendListener;
    }

    public interface FurtherConsultStatusListener{
        void onStatusUpdated(FurtherConsultOutData furtherConsultOutData);
    }

    /**
     * Has no methods; setOnFurtherConsultSendListener only stores it, and the JSON branch only
     * checks it for null.
     */
    public interface FurtherConsultSendListener{
    }
}
