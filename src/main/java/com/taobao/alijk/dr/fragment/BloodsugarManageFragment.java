/*
 * Shows a read-only service description taken from the "data" parcelable argument and, on confirm,
 * sends it to PatientServiceBusiness as a new product (service state 0) or as an edit of an
 * existing one (state 1). onActivityCreated must run before any click, since it binds the views,
 * registers this fragment as the request listener and loads serviceData. The reply comes back
 * through onSuccess or onError. A success shows a toast, posts a PatientServicePublishEvent whose
 * flag tells an edit from a publish, and finishes the host activity. onDestroy unhooks and
 * destroys the business object.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishProductServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class BloodsugarManageFragment extends BaseFragment implements View.OnClickListener, RequestListener {
    private JKUrlImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private TextView consultationModeView;
    private TextView followUpView;
    private TextView frequencyView;
    private TextView detailView;
    private Button confirmButton;
    private View rootView;
    /**
     * Created with the fragment but only given this listener in onActivityCreated; onDestroy sets
     * it to null.
     */
    private PatientServiceBusiness business = new PatientServiceBusiness();
    /**
     * Copied from serviceData: 0 selects publish, and 1 selects edit and hides the confirm button.
     * For any other value no request is sent.
     */
    private int serviceState;
    /**
     * Placeholder until onActivityCreated replaces it. Precondition: the arguments must hold a
     * non-null "data" parcelable, because getServiceState is called on it straight away.
     */
    private NewPatientServiceOutData serviceData = new NewPatientServiceOutData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in rootView so onClick can put the loading mask over the whole layout.
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_bloodsugar_manage, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound first because the lines below write straight into them.
        bindViews();
        business.setRemoteBusinessRequestListener(this);
        Bundle bundle = getArguments();
        serviceData = bundle.getParcelable("data");
        serviceState = serviceData.getServiceState();
        titleView.setText(serviceData.getServiceTitle());
        imageView.setImageUrl(serviceData.getImageClient());
        priceView.setText(serviceData.getPriceDis());
        consultationModeView.setText(serviceData.getConsultingMethod());
        frequencyView.setText(serviceData.getServiceFrequency());
        followUpView.setText(serviceData.getFollowUpProposal());
        detailView.setText(serviceData.getServiceDescription());
        // In state 1 the confirm button is set to GONE, so it cannot be clicked on this screen.
        if (serviceState == 1) {
            confirmButton.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage);
        imageView = (JKUrlImageView) findViewInContent(R.id.iv_bloodsugar_manage);
        priceView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage_price);
        consultationModeView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage_consultation_mode);
        frequencyView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage_frequency);
        followUpView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage_followup_suggestion);
        detailView = (TextView) findViewInContent(R.id.tv_bloodsugar_manage_service_detail);
        confirmButton = (Button) findViewInContent(R.id.btn_confirm_bloodsugar_manage);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Returns a one-element JSON array string with a one-month duration and totalQuantity -1. The
     * returned text is identical on every call and does not depend on any view.
     */
    private String buildProductSchedule() {
        // The displayed price is parsed, but the schedule always uses a fixed price of 0
        Double price = 0.0D;
        if (!TextUtils.isEmpty(priceView.getText())) {
            price = Double.parseDouble(priceView.getText().toString());
        }
        return "[{\"monthlyDuration\": \"1个月\"," + "\"fixedPrice\": 0," + "\"totalQuantity\": -1}" + "]";
    }

    @Override
    public void onClick(View v) {
        // The id is checked because this fragment is the click listener, and only the confirm
        // button is handled.
        if (v.getId() == R.id.btn_confirm_bloodsugar_manage) {
            String schedule = buildProductSchedule();
            // The mask goes up before the request is sent, and onSuccess and onError each call
            // showError when the reply arrives.
            showLoadingMask(rootView);
            if (serviceState == 0) {
                // Arguments are positional: the description fills the consultType slot, the
                // consulting method fills consultTimeType, the frequency fills fixedTime, and
                // price and totalQuantity are sent as empty strings. Doctor and hospital ids come
                // from DoctorPrefs through Long.valueOf.
                publishService(serviceData.getCategoryCode(), serviceData.getServiceTitle(),
                        Long.valueOf(DoctorPrefs.getInstance().getDoctorId()),
                        Long.valueOf(DoctorPrefs.getInstance().getHospitalId()),
                        serviceData.getServiceDescription(), "", serviceData.getConsultingMethod(), serviceData.getServiceFrequency(),
                        "", schedule, serviceData.getImageClient());
            } else if (serviceState == 1) {
                // Takes the same arguments as the publish call, plus the service id after the
                // category to name the entry being edited.
                editService(serviceData.getCategoryCode(), serviceData.getServiceId(), serviceData.getServiceTitle(),
                        Long.valueOf(DoctorPrefs.getInstance().getDoctorId()),
                        Long.valueOf(DoctorPrefs.getInstance().getHospitalId()),
                        serviceData.getServiceDescription(), "", serviceData.getConsultingMethod(), serviceData.getServiceFrequency(),
                        "", schedule, serviceData.getImageClient());
            }

        }
    }

    /**
     * Thin pass-through; the parameter order matches publishProductService exactly.
     */
    private void publishService(String category, String title, Long doctorId, Long hospitalId, String consultType,
                                String price, String consultTimeType, String fixedTime, String totalQuantity, String schedule, String imageClient) {
        business.publishProductService(category, title, doctorId, hospitalId, consultType,
                price, consultTimeType, fixedTime, totalQuantity, schedule, imageClient);
    }

    /**
     * Thin pass-through; the parameter order matches editProductService, with the entity id
     * second.
     */
    private void editService(String category, Long entityId, String title, Long doctorId, Long hospitalId, String consultType,
                             String price, String consultTimeType, String fixedTime, String totalQuantity, String schedule, String imageClient) {
        business.editProductService(category, entityId, title, doctorId, hospitalId, consultType,
                price, consultTimeType, fixedTime, totalQuantity, schedule, imageClient);
    }

    /**
     * A missing or failed network connection shows a fixed localized message, and any other
     * failure shows the server's return message from the MtopResponse.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        showError();
        if (mtopResponse.isNoNetwork() || mtopResponse.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o2) {
        showError();
        PublishProductServiceOutData data;
        // The int is the request type: 8 and 16 are publish and edit. Any other type is ignored
        // and the screen stays open.
        switch (i) {
            // request type 8: publish
            case 8:
                // The cast assumes that a publish reply carries a PublishProductServiceOutData.
                data = (PublishProductServiceOutData) o2;
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_publish_success), Toast.LENGTH_SHORT).show();
                // false marks a new publish, and the event carries the server result to its
                // subscribers.
                EventBus.getDefault().post(new PatientServicePublishEvent(false, data.getResult()));
                getActivity().finish();
                break;
            // request type 16: edit
            case 16:
                data = (PublishProductServiceOutData) o2;
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_save_success), Toast.LENGTH_SHORT).show();
                // true marks an edit; otherwise this case matches the publish case.
                EventBus.getDefault().post(new PatientServicePublishEvent(true, data.getResult()));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns false and shows no dialog.
     */
    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated call harmless. The listener is cleared before destroy,
        // so the business object no longer holds this fragment.
        if (business != null) {
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

}
