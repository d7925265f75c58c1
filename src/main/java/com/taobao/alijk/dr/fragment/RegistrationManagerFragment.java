/*
 * Shows an existing registration service from the arguments under "data" and lets the doctor
 * change only the hospital alias checkbox, then saves the service through
 * PatientServiceBusiness.editInquiryService. onActivityCreated looks up the views, registers this
 * fragment as the request listener and fills the views. The confirm button sends the edit, and
 * onSuccess posts a PatientServicePublishEvent and closes the activity. isCacheEnabled compares
 * the checkbox with the value it was loaded from and, when they differ, opens a two-button dialog
 * about dropping the change.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishOrEditInquiryServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class RegistrationManagerFragment extends BaseFragment implements View.OnClickListener,RequestListener {

    private JKUrlImageView headImage;
    private TextView headTitle;
    /**
     * Declared as a TextView, so the price is shown but not typed; onClick sends the price from
     * serviceData, not from this view.
     */
    private TextView priceInput;
    private TextView hospitalView;
    private TextView serviceDetailView;
    private CheckBox  hospitalAliasCheck;
    private Button confirmButton;
    private View rootView;

    private PatientServiceBusiness business;
    private NewPatientServiceOutData serviceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_registration,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);

        serviceData = getArguments().getParcelable("data");
        if(null == serviceData){
            return;
        }
        //头部
        headTitle.setText(serviceData.getServiceTitle());
        headImage.setImageUrl(serviceData.getImageClient());
        priceInput.setText(serviceData.getPriceDis());
        hospitalView.setText(serviceData.hospitalName);
        // The loaded value set here is the baseline that updateLoginState later compares the
        // checkbox against.
        hospitalAliasCheck.setChecked(serviceData.hospitalAlias);
        serviceDetailView.setText(serviceData.getServiceDescription());
    }

    private void initViews(){
        headImage = (JKUrlImageView)findViewInContent(R.id.selvodor_dr_patient_service_head_ic);
        headTitle = (TextView)findViewInContent(R.id.selvodor_dr_patient_service_head_title);
        priceInput = (TextView)findViewInContent(R.id.selvodor_dr_patient_service_price);
        hospitalView = (TextView)findViewInContent(R.id.selvodor_dr_patient_service_hospital);
        hospitalAliasCheck = (CheckBox)findViewInContent(R.id.selvodor_dr_patient_service_hospital_alias);
        serviceDetailView = (TextView)findViewInContent(R.id.selvodor_dr_patient_service_service_detial);
        confirmButton = (Button)findViewInContent(R.id.selvodor_dr_patient_service_confirm);
        confirmButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.selvodor_dr_patient_service_confirm){
            showLoadingMask(rootView);
            // Every value except the checkbox comes from the loaded serviceData. The stored price
            // text is parsed with Double.valueOf and the doctor id with Long.parseLong, and each
            // throws NumberFormatException on non-numeric text.
            editService(serviceData.getCategoryCode(),
                    serviceData.getServiceId(),
                    serviceData.departId,
                    serviceData.getServiceTitle(),
                    Double.valueOf(serviceData.getPriceDis()),
                    serviceData.getImageClient(),
                    serviceData.getConsultingMethod(),Long.parseLong(DoctorPrefs.getInstance().getDoctorId()),
                    hospitalAliasCheck.isChecked());
        }
    }

    private void editService(String categoryCode,Long leastServiceId,Long departId,String title,
                             Double priceDiscount,String imgClient,String consultingMethod,Long doctorId,
                             boolean hospitalAlias ){
        // Uses the thirteen-argument editInquiryService: departId goes in the third slot,
        // frequency, limit time and the twelfth argument are null, ability is an empty string, and
        // the alias flag comes last.
        business.editInquiryService(categoryCode,leastServiceId,departId,title,null,null,priceDiscount,
                "",imgClient,consultingMethod,doctorId,null,hospitalAlias);
    }

    @Override
    public void onError(RemoteRequest request, Object data, int tag, MtopResponse response) {
        showError();
        // Connection failures get a fixed localized message; any other error shows the server's
        // return message.
        if(response.isNoNetwork() || response.isNetworkError()){
            Toast.makeText(getActivity().getApplicationContext(),  getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getActivity().getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object data, int tag, Object result) {
        showError();
        // There is no tag check: every success is cast to PublishOrEditInquiryServiceOutData and
        // treated as a saved edit, so the event is posted with true.
        PublishOrEditInquiryServiceOutData responData = (PublishOrEditInquiryServiceOutData)result;
        Toast.makeText(getActivity().getApplicationContext(),  getString(R.string.selvodor_dr_ps_save_success),Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PatientServicePublishEvent(true,responData.getResult()));
        getActivity().finish();
    }
    @Override
    public boolean isCacheEnabled() {
        // Suppose the service was loaded with hospitalAlias false and the box is now checked.
        // updateLoginState returns true, the dialog appears with give-up and continue-edit
        // listeners that each get this fragment, and true is returned. With the checkbox unchanged
        // it returns false and no dialog is shown.
        if(updateLoginState()){
            DialogHelper.showTwoButtonDialogRes(getActivity(), "",
                    getString(R.string.selvodor_dr_service_leave_without_save_alert),R.string.selvodor_dr_service_cancel_edit,
                    R.string.selvodor_dr_service_continue_edit, new RegistrationManagerGiveUpListener(this),
                    new RegistrationManagerContinueEditListener(this));
            return true;
        }
        return false;
    }

    /**
     * Reports whether the checkbox now differs from the hospitalAlias value the service was loaded
     * with; this is the only change the screen tracks.
     */
    private boolean updateLoginState(){
        boolean modify = false;
        boolean checked = hospitalAliasCheck.isChecked();
        if(checked != serviceData.hospitalAlias){
            modify = true;
        }
        return modify;
    }

    @Override
    public void onDestroy() {
        // Clears the listener before destroying the business object, so the object no longer holds
        // this fragment.
        if (business != null) {
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            this.business = null;
        }
        super.onDestroy();
    }
}
