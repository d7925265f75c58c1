/*
 * Loads the detail of one patient service order and passes the outcome to a
 * PatientServiceDetailContract listener. The order ids come from the Bundle given to the
 * constructor; request sends a detail query only when both ids are non-empty. The reply arrives in
 * onSuccess or onError, which replace the held data or report an error. requestData,
 * requestMoreData and cleanData do nothing.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.PatientServiceDetailOutData;
import com.taobao.selvodor.dr.business.out.PatientServiceDetailOutResultData;
import com.taobao.selvodor.dr.contract.PatientServiceDetailContract;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class PatientServiceDetailModel implements PatientServiceDetailContract.Model, RequestListener {

    private static final String EMPTYSTR = "";
    /**
     * Starts as an empty object so getData returns non-null before any reply; a successful reply
     * may replace it with null.
     */
    private PatientServiceDetailOutResultData patientServiceDetailOutData = new PatientServiceDetailOutResultData();
    private PatientServiceBusiness patientServiceBusiness = new PatientServiceBusiness();
    private PatientServiceDetailContract.DataListener mListener;
    private String bizOrderId;
    private String outOuderId;


    /**
     * The listener is registered first so the business can call back; without a bundle or its keys
     * the ids stay null, and request then reports an error.
     */
    public PatientServiceDetailModel(Bundle bundle) {
        patientServiceBusiness.setRemoteBusinessRequestListener(this);
        if (bundle != null) {
            bizOrderId = bundle.getString("bizOrderId");
            outOuderId = bundle.getString("outOrderId");
        }

    }

    @Override
    public void request() {
        // Also false after onDestroy has set the business to null, so a later request reports an
        // error instead of querying.
        if (patientServiceBusiness != null
                && bizOrderId != null && !EMPTYSTR.equals(bizOrderId)
                && outOuderId != null && !EMPTYSTR.equals(outOuderId)
                ) {
            patientServiceBusiness.queryServiceDetail(bizOrderId, outOuderId);
        } else {
            if (mListener != null) {
                // The error path makes two calls: a data error with no response, then a localized
                // message from the app's resources.
                mListener.notifyDataOnError(null);
                mListener.notifyErrorMessage(GlobalConfig.getApplication().getString(R.string.selvodor_dr_patient_service_detail_wrong_message));
            }
        }

    }

    @Override
    public void requestData() {

    }

    @Override
    public void requestMoreData() {

    }

    @Override
    public void cleanData() {

    }

    @Override
    public void setListener(PatientServiceDetailContract.DataListener dataListener) {
        mListener = dataListener;
    }

    @Override
    public PatientServiceDetailContract.DataListener getListener() {
        return mListener;
    }

    @Override
    public void onDestroy() {
        // Destroying once and clearing the field means a repeated onDestroy does nothing.
        if (patientServiceBusiness != null) {
            patientServiceBusiness.destroy();
            patientServiceBusiness = null;
        }
    }

    private void mockData() {

    }

    @Override
    public PatientServiceDetailOutResultData getData() {
        return patientServiceDetailOutData;
    }

    @Override
    public boolean checkNetError(MtopResponse mtopResponse) {
        // A null response counts as a network error, so the else branch of onError only gets a
        // non-null response, whose getRetMsg it reads.
        if (mtopResponse == null || mtopResponse.isNetworkError()) {
            //网络错误
            return true;
        }
        return false;
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object o, int requestId, MtopResponse mtopResponse) {
        //网络相关错误
        if (checkNetError(mtopResponse)) {
            if (mListener != null) {
                mListener.notifyNetError();
            }
        } else {
            if (mListener != null) {
                mListener.notifyDataOnError(mtopResponse);
                mListener.notifyErrorMessage(mtopResponse.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object o, int requestId, Object data) {
        switch (requestId) {
            // Only request id 17 is handled; any other id falls to default with no effect.
            case 17:
                PatientServiceDetailOutData outData = (PatientServiceDetailOutData) data;
                patientServiceDetailOutData = outData.getMainOrder();
                // When the main order is null, the listener gets notifyDataEmpty and then
                // notifyDataOnSuccess(false) as well, and getData returns null afterwards.
                if (patientServiceDetailOutData == null && mListener != null) {
                    mListener.notifyDataEmpty();
                }
                if (mListener != null) {
                    mListener.notifyDataOnSuccess(false);
                }
                break;

            default:
                break;
        }
    }
}
