/*
 * Screen for editing a volunteer consulting service, where the only editable setting is the
 * new-question push checkbox. It shows the title, image and description from the
 * NewPatientServiceOutData passed under "data", and the confirm button sends an edit request
 * through PatientServiceBusiness. A successful reply shows a toast, posts a
 * PatientServicePublishEvent marked as an edit, and finishes the activity. isCacheEnabled asks
 * before leaving when the checkbox no longer matches the saved value.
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

public class VolunteerConsultingFragment extends BaseFragment implements View.OnClickListener, RequestListener {
    private View rootView;
    private JKUrlImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private CheckBox pushCheckBox;
    private Button confirmButton;
    private PatientServiceBusiness business;
    private NewPatientServiceOutData serviceData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_volunteer, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);

        Bundle bundle = getArguments();
        // Arguments must be set. Without data the views keep their layout defaults.
        serviceData = bundle.getParcelable("data");

        if (serviceData == null) {
            return;
        } else {
            titleView.setText(serviceData.getServiceTitle());
            imageView.setImageUrl(serviceData.getImageClient());
            // The saved push setting becomes the checkbox's starting state; updateLoginState
            // compares against it.
            pushCheckBox.setChecked(serviceData.allowNewQuestionPush);
            descriptionView.setText(serviceData.getServiceDescription());
        }

    }

    private void initViews() {
        imageView = (JKUrlImageView) findViewInContent(R.id.selvodor_dr_patient_service_head_ic);
        titleView = (TextView) findViewInContent(R.id.selvodor_dr_patient_service_head_title);
        pushCheckBox = (CheckBox) findViewInContent(R.id.selvodor_dr_patient_service_push_remind);
        descriptionView = (TextView) findViewInContent(R.id.selvodor_dr_patient_service_service_detial);
        confirmButton = (Button) findViewInContent(R.id.selvodor_dr_patient_service_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selvodor_dr_patient_service_confirm) {
            // No input is validated; confirm always shows the mask and sends the request.
            showLoadingMask(rootView);
            // The price is the fixed value 100, and the push flag is the checkbox's current state.
            // Hospital and doctor ids are parsed from DoctorPrefs strings.
            editInquiry(serviceData.getCategoryCode(), serviceData.getServiceId(), Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getHospitalId())),
                    serviceData.getServiceTitle(), Double.valueOf("100"), serviceData.getImageClient(), serviceData.getConsultingMethod(),
                    Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getDoctorId())), pushCheckBox.isChecked());
        }
    }

    private void editInquiry(String categoryCode, Long serviceId, Long hospitalId, String serviceName, Double priceValue, String imageUrl, String consultingMethod,
                             Long doctorId, boolean pushFlag) {
        // Uses the longer editInquiryService overload: frequency and duration are null, an empty
        // string sits in the eighth position, and pushFlag goes in the fourteenth.
        business.editInquiryService(categoryCode, serviceId, hospitalId, serviceName, null, null, priceValue, "", imageUrl, consultingMethod, doctorId, null, false, pushFlag, true);
    }

    @Override
    public void onError(RemoteRequest request, Object param2, int param3, MtopResponse mtopResponse) {
        showError();

        // Network failures get a fixed message; other failures show the server's return message.
        if (mtopResponse.isNoNetwork() || mtopResponse.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object param2, int param3, Object object) {
        showError();

        // The reply is not checked by result code; every success is treated as a saved edit.
        PublishOrEditInquiryServiceOutData outData = (PublishOrEditInquiryServiceOutData) object;

        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_save_success), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PatientServicePublishEvent(true, outData.getResult()));

        getActivity().finish();
    }

    @Override
    public boolean isCacheEnabled() {

        // Example: the saved push setting is true and the box is now unticked, so the dialog is
        // shown and true is returned.
        if (updateLoginState()) {
            DialogHelper.showTwoButtonDialogRes(getActivity(), "", getString(R.string.selvodor_dr_service_leave_without_save_alert), R.string.selvodor_dr_service_cancel_edit, R.string.selvodor_dr_service_continue_edit,
                    // 放弃编辑
                    new VolunteerConsultingGiveUpListener(this),
                    // 继续编辑
                    new VolunteerConsultingContinueEditListener(this));
            return true;
        }
        return false;
    }

    private boolean updateLoginState() {
        /* 变化就是值不同 */
        return pushCheckBox.isChecked() != serviceData.allowNewQuestionPush;
    }


    @Override
    public void onDestroy() {
        // Detaches the listener before destroying the business object, so a late reply cannot
        // reach this fragment after it is gone.
        if (business != null) {
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }
}
