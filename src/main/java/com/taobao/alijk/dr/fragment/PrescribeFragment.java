/*
 * Shows a prescription service template passed in the fragment arguments under "data" and sends it
 * to the server through PatientServiceBusiness, either publishing it as new or saving edits to an
 * existing one depending on the stored service state. onActivityCreated looks up the views,
 * creates the business object with this fragment as its request listener, then fills the views
 * from the arguments. The confirm button drives onClick, which picks publishService or
 * editService. The result comes back through onSuccess or onError, and a success posts a
 * PatientServicePublishEvent on the default EventBus and closes the host activity.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.AvailableTime;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishOrEditInquiryServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.dr.util.DecimalFocusListener;
import com.taobao.selvodor.dr.util.DecimalInputFilter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class PrescribeFragment extends BaseFragment implements View.OnClickListener,RequestListener{

    private JKUrlImageView headImage;
    private TextView headTitle;
    private EditText priceInput;
    private TextView durationView;
    private TextView serviceDetail;
    private EditText maxSalesInput;
    private Button confirmButton;
    private View rootView;

    private PatientServiceBusiness business;
    /**
     * Arguments passed in under "data"; stays null when none were given, and onActivityCreated
     * then stops before reading it.
     */
    private NewPatientServiceOutData serviceData;
    private int serviceState;      //0:未建立  1:已建立

    /**
     * Formats the current day as zero-padded year-month-day for the fixedTime value built in
     * updateLoginState.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onClick passes it to showLoadingMask.
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_prescribe_service,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up before the arguments are read, since the state-1 branch and the
        // setters below write into them.
        initViews();
        business = new PatientServiceBusiness();
        // This fragment receives the onSuccess and onError callbacks for every request made
        // through this business object.
        business.setRemoteBusinessRequestListener(this);


        serviceData = getArguments().getParcelable("data");
        if(null == serviceData){
            return;
        }
        serviceState = serviceData.getServiceState();
        // For an existing service the stored sales cap and price are shown and the confirm button
        // is hidden. A new service (state 0) keeps the button and leaves both inputs empty.
        if(serviceState ==1 ){
            List<AvailableTime> times = serviceData.getDimsAbility();
            if(null != times && times.size()>0){
                // Only the first availability entry is read; a null or empty list leaves the field
                // blank.
                int maxSales = times.get(0).getTotalQuantity();
                maxSalesInput.setText(String.valueOf(maxSales));
            }
            priceInput.setText(serviceData.getPriceDis());
            confirmButton.setVisibility(View.GONE);
        }
        headTitle.setText(serviceData.getServiceTitle());
        headImage.setImageUrl(serviceData.getImageClient());
        durationView.setText(serviceData.getServiceDuration());
        serviceDetail.setText(serviceData.getServiceDescription());
    }

    private void initViews(){
        headTitle = (TextView)findViewInContent(R.id.selvodor_dr_ps_head_title);
        headImage = (JKUrlImageView)findViewInContent(R.id.selvodor_dr_ps_head_img);

        priceInput = (EditText)findViewInContent(R.id.selvodor_dr_ps_et_price);
        // Copies the current filters into an array one slot longer, so filters already on the
        // field are kept and the decimal filter is added last. With one existing filter the array
        // has length 2 and index 1 gets the new one.
        InputFilter infils[] = Arrays.copyOf(priceInput.getFilters(), priceInput.getFilters().length + 1);
        infils[priceInput.getFilters().length] = new DecimalInputFilter(2);
        priceInput.setFilters(infils);
        DecimalFocusListener f1 = new DecimalFocusListener();
        // The focus listener wraps a DecimalFocusListener together with this fragment, and the
        // text watcher is also given the fragment.
        priceInput.setOnFocusChangeListener(new PrescribeFocusListener(this,f1));
        priceInput.addTextChangedListener(new PrescribePriceWatcher(PrescribeFragment.this));

        maxSalesInput = (EditText)findViewInContent(R.id.selvodor_dr_ps_et_max_sales);
        durationView = (TextView)findViewInContent(R.id.selvodor_dr_ps_duration);
        serviceDetail = (TextView)findViewInContent(R.id.selvodor_dr_ps_service_detail);
        confirmButton = (Button)findViewInContent(R.id.selvodor_dr_ps_btn_confirm);
        confirmButton.setOnClickListener(PrescribeFragment.this);
    }

    /**
     * Builds a one-element JSON array whose fixedTime is today's date and whose totalQuantity is
     * the fixed string 1000. Both publish and edit send it as the ability argument.
     */
    private String updateLoginState(){
        return "[{\"fixedTime\":\""
                + dateFormat.format(new Date()) + "\""
                + ",\"totalQuantity\":\"1000\"}]";
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.selvodor_dr_ps_btn_confirm){
            // The mask is shown before the request is sent; both onSuccess and onError call
            // showError when the response arrives.
            showLoadingMask(rootView);
            if(serviceState == 0){
                // A new service is published with a price of 0.0 and a null frequency is sent as
                // an empty string. Hospital and doctor ids come from DoctorPrefs as strings, and
                // Long.parseLong throws NumberFormatException if either is not numeric.
                publishService(serviceData.getCategoryCode(),
                        Long.parseLong(DoctorPrefs.getInstance().getHospitalId()),serviceData.getServiceTitle(),
                        serviceData.getServiceFrequency()==null?"":serviceData.getServiceFrequency(),
                        serviceData.getServiceDuration(),0.0,
                        updateLoginState(),serviceData.getImageClient(),
                        serviceData.getConsultingMethod(),Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
            }else if(serviceState == 1){
                // Editing sends the service id and the price typed in priceInput. Double.valueOf
                // throws NumberFormatException if that text is empty or not a number.
                editService(serviceData.getCategoryCode(),serviceData.getServiceId(),
                        Long.parseLong(DoctorPrefs.getInstance().getHospitalId()),serviceData.getServiceTitle(),
                        serviceData.getServiceFrequency()==null?"":serviceData.getServiceFrequency(),
                        serviceData.getServiceDuration(),
                        Double.valueOf(priceInput.getText().toString()),updateLoginState(),
                        serviceData.getImageClient(),
                        serviceData.getConsultingMethod(),Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
            }
        }
    }

    private void publishService(String categoryCode,Long hospitalId,String title,String frequency,String limitTime,Double priceDis,
                                String ability,String imgClient,String consultingMethod,Long doctorId){
        business.publishInquiryService(categoryCode,hospitalId,title,frequency,limitTime,priceDis,ability,imgClient,consultingMethod,doctorId);
    }

    private void editService(String categoryCode,Long leastServiceId,Long hospitalId,String title,String frequency,String limitTime,Double priceDis,
                             String ability,String imgClient,String consultingMethod,Long doctorId ){
        business.editInquiryService(categoryCode,leastServiceId,hospitalId,title,frequency,limitTime,priceDis,ability,imgClient,consultingMethod,doctorId);
    }

    @Override
    public void onError(RemoteRequest request, Object data, int tag, MtopResponse response) {
        showError();
        // Shows the server's return message from the MtopResponse as a short toast.
        Toast.makeText(getActivity().getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object data, int tag, Object result) {
        showError();
        // Tags 7 and 9 differ only in the success message and the first event argument: false
        // after publishing, true after saving. Any other tag does nothing beyond showError.
        switch(tag){
            case 7:{
                PublishOrEditInquiryServiceOutData responData = (PublishOrEditInquiryServiceOutData)result;
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_publish_success),Toast.LENGTH_SHORT).show();
                // Listeners on the default EventBus receive the response's getResult value before
                // the activity is finished.
                EventBus.getDefault().post(new PatientServicePublishEvent(false,responData.getResult()));
                getActivity().finish();
                break;
            }
            case 9:{
                PublishOrEditInquiryServiceOutData responData = (PublishOrEditInquiryServiceOutData)result;
                Toast.makeText(getActivity().getApplicationContext(),  getString(R.string.selvodor_dr_ps_save_success),Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PatientServicePublishEvent(true,responData.getResult()));
                getActivity().finish();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            // The listener is cleared first so the business object no longer holds this fragment.
            // The object is then destroyed and the field nulled, so this block runs only once.
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            this.business = null;
        }
        super.onDestroy();
    }
}
