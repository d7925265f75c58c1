/*
 * Lets the user set a price and a maximum patient count for the service described by the "data"
 * parcelable, then publishes it (service state 0) or saves an edit (state 1) through
 * PatientServiceBusiness. onActivityCreated binds the views, creates the business object and
 * registers this fragment for its callbacks; in edit state it also pre-fills both fields from the
 * stored data. A confirm click runs isInputValid, builds a one-entry schedule from today's date
 * and the patient limit, and calls publish or edit. onSuccess then shows a toast, posts a
 * PatientServicePublishEvent and finishes the activity. isCacheEnabled compares the fields with
 * the stored values and shows a leave-without-saving dialog when they differ.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.taobao.selvodor.dr.util.DecimalFocusListener;
import com.taobao.selvodor.dr.util.DecimalInputFilter;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class GraphicInquiryFragment extends BaseFragment implements View.OnClickListener, RequestListener{
    private JKUrlImageView imageView;
    private TextView titleView;
    private TextView durationView;
    private TextView detailView;
    private Button confirmButton;
    private View rootView;
    /**
     * Price text: limited to two decimals, checked against the range 0 to 999999, and parsed as a
     * Double for the request.
     */
    EditText priceEdit;
    /**
     * Maximum patient count: must parse as an int from 1 to 9999, and is copied as text into the
     * schedule.
     */
    EditText maxSalesEdit;
    /**
     * Created in onActivityCreated rather than at construction, and nulled in onDestroy.
     */
    private PatientServiceBusiness business;
    private int serviceState;
    /**
     * Uses the pattern yyyy-MM-dd to format the current date for the schedule's fixedTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set from the "data" argument; in edit state it is also the reference that hasUnsavedChanges
     * compares against.
     */
    private NewPatientServiceOutData serviceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_graphic_inquiry, container, false);
        // The root view and the scroll view each get a touch listener built around this fragment.
        rootView.setOnTouchListener(new GraphicInquiryClearFocusTouchListener(this));
        View view = rootView.findViewById(R.id.scroll_view_graphic_inquiry);
        view.setOnTouchListener(new GraphicInquiryTouchListener(this));
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);
        Bundle bundle = getArguments();
        serviceData = bundle.getParcelable("data");
        serviceState = serviceData.getServiceState();
        // Edit state: only the first AvailableTime entry supplies the patient limit, and an empty
        // or null list leaves that field blank.
        if (serviceState == 1) {
            List<AvailableTime> availableTimeList = serviceData.getDimsAbility();
            if (availableTimeList != null && availableTimeList.size() > 0) {
                int num = availableTimeList.get(0).getTotalQuantity();
                maxSalesEdit.setText(String.valueOf(num));
            }
            priceEdit.setText(serviceData.getPriceDis());
            // In edit state the confirm button takes the save title; in publish state it keeps the
            // text from the layout.
            confirmButton.setText(getString(R.string.selvodor_dr_ps_save_btn_title));
        }
        titleView.setText(serviceData.getServiceTitle());
        imageView.setImageUrl(serviceData.getImageClient());
        // This runs in both states, so the price field always starts with getPriceDis.
        priceEdit.setText(serviceData.getPriceDis());
        durationView.setText(serviceData.getServiceDuration());
        detailView.setText(serviceData.getServiceDescription());
    }

    private void bindViews() {
        imageView = (JKUrlImageView) findViewInContent(R.id.iv_graphic_inquiry);
        titleView = (TextView) findViewInContent(R.id.tv_graphic_inquiry_head);
        priceEdit = (EditText) findViewInContent(R.id.et_graphic_inquiry_price);

        // Append a filter limiting the price to two decimal places
        InputFilter[] filters = Arrays.copyOf(priceEdit.getFilters(), priceEdit.getFilters().length + 1);
        // The index equals the old length, which is the extra slot that copyOf added. Filters
        // already on the view are kept, and the decimal filter comes last.
        filters[priceEdit.getFilters().length] = new DecimalInputFilter(2);
        priceEdit.setFilters(filters);
        priceEdit.setOnFocusChangeListener(new DecimalFocusListener());
        priceEdit.addTextChangedListener(new GraphicInquiryPriceWatcher(this));

        durationView = (TextView) findViewInContent(R.id.tv_graphic_inquiry_duration);
        maxSalesEdit = (EditText) findViewInContent(R.id.et_graphic_inquiry_max_sales);
        detailView = (TextView) findViewInContent(R.id.tv_graphic_inquiry_service_detail);
        confirmButton = (Button) findViewInContent(R.id.btn_confirm_graphic_inquiry);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Example: with 20 in the patient field the result is [{"fixedTime":"<today as
     * yyyy-MM-dd>","totalQuantity":"20"}]. The quantity is written as a JSON string, exactly as
     * typed.
     */
    private String buildInquirySchedule() {
        String fixedTime = simpleDateFormat.format(new Date());
        String totalQuantity = maxSalesEdit.getText().toString();
        return "[{"
                + "\"fixedTime\":\"" + fixedTime + "\","
                + "\"totalQuantity\":\"" + totalQuantity + "\""
                + "}]";
    }

    /**
     * Edit state: there are changes unless both fields equal the stored values; the stored limit
     * comes from the first AvailableTime, or is an empty string if there is none. Publish state:
     * there are changes as soon as either field has text. For example, an empty price and a limit
     * of 5 return true.
     */
    private boolean hasUnsavedChanges() {
        if (serviceState == 1) {
            String priceStateStr = serviceData.getPriceDis();
            String maxNumStatus = "";
            List<AvailableTime> availableTimeList = serviceData.getDimsAbility();
            if (serviceData.getDimsAbility() != null && serviceData.getDimsAbility().size() > 0) {
                maxNumStatus = String.valueOf(availableTimeList.get(0).getTotalQuantity());
            }
            // This is a plain string comparison, so a stored price of 12 and typed text of 12.00
            // count as different.
            if (priceEdit.getText().toString().equals(priceStateStr) && maxSalesEdit.getText().toString().equals(maxNumStatus)) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(priceEdit.getText()) && TextUtils.isEmpty(maxSalesEdit.getText())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isCacheEnabled() {
        // Returns true exactly when the dialog is shown. Both dialog listeners are built around
        // this fragment to act on the user's choice.
        if (hasUnsavedChanges()) {
            DialogHelper.showTwoButtonDialogRes(getActivity(),
                    "", getString(R.string.selvodor_dr_service_leave_without_save_alert),
                    R.string.selvodor_dr_service_cancel_edit, R.string.selvodor_dr_service_continue_edit,
                    new GraphicInquiryGiveUpListener(this),
                    new GraphicInquiryContinueEditListener(this));
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_graphic_inquiry) {
            // Validation runs before the mask goes up, so rejected input only produces a toast.
            if (isInputValid()) {
                showLoadingMask(rootView);
                // Built once and passed to whichever request applies.
                String schedule = buildInquirySchedule();
                if (serviceState == 0) {
                    // The service frequency, or an empty string when it is null, goes into the
                    // fixedTime parameter. The price text, already parsed once by isInputValid, is
                    // converted with Double.valueOf. Hospital and doctor ids are parsed from
                    // DoctorPrefs strings with Long.parseLong.
                    publishService(serviceData.getCategoryCode(), Long.parseLong(DoctorPrefs.getInstance().getHospitalId()),
                            serviceData.getServiceTitle(),
                            serviceData.getServiceFrequency() != null ? serviceData.getServiceFrequency() : "", serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()), schedule, serviceData.getImageClient(), serviceData.getConsultingMethod(),
                            Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
                } else if (serviceState == 1) {
                    // Takes the same arguments as publish, with the service id added second to
                    // name the existing service.
                    editService(serviceData.getCategoryCode(), serviceData.getServiceId(), Long.parseLong(DoctorPrefs.getInstance().getHospitalId()),
                            serviceData.getServiceTitle(),
                            serviceData.getServiceFrequency() != null ? serviceData.getServiceFrequency() : "", serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()), schedule, serviceData.getImageClient(), serviceData.getConsultingMethod(),
                            Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
                }
            }
        }
    }

    /**
     * Parameter order matches publishInquiryService, and no conversion happens here.
     */
    private void publishService(String categoryCode, Long hospitalId, String title, String fixedTime, String duration,
                                Double price, String schedule, String imageClient, String consultingMethod, Long doctorId) {
        business.publishInquiryService(categoryCode, hospitalId, title,
                fixedTime, duration, price, schedule, imageClient, consultingMethod, doctorId);
    }

    /**
     * Parameter order matches editInquiryService, with the service id after the category code.
     */
    private void editService(String categoryCode, Long serviceId, Long hospitalId, String title, String fixedTime, String duration,
                             Double price, String schedule, String imageClient, String consultingMethod, Long doctorId) {
        business.editInquiryService(categoryCode, serviceId, hospitalId, title,
                fixedTime, duration, price, schedule, imageClient, consultingMethod, doctorId);
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: empty
     * price; price outside 0 to 999999 (0 and 999999 pass, 999999.01 fails); empty patient limit;
     * limit outside 1 to 9999 (0 and 10000 fail). The emptiness checks use trimmed text.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price), Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (Double.parseDouble(priceEdit.getText().toString()) < 0.00 ||
                Double.parseDouble(priceEdit.getText().toString()) > 999999) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price_out_range),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(maxSalesEdit.getText().toString().trim())) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_patient_num),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(maxSalesEdit.getText().toString()) <= 0 ||
                Integer.parseInt(maxSalesEdit.getText().toString()) > 9999) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_patient_num_out_range),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A missing or failed network connection shows a fixed localized message, and any other
     * failure shows the server's return message.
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
        PublishOrEditInquiryServiceOutData data;
        // 7 and 9 are the publish and edit request types. Any other type is ignored and the screen
        // stays open.
        switch (i) {
            // request type 7: publish
            case 7:
                data = (PublishOrEditInquiryServiceOutData) o2;
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_publish_success), Toast.LENGTH_SHORT).show();
                // false marks a publish and true, below, marks an edit; in both cases the event
                // carries the server result.
                EventBus.getDefault().post(new PatientServicePublishEvent(false, data.getResult()));
                getActivity().finish();
                break;
            // request type 9: edit
            case 9:
                data = (PublishOrEditInquiryServiceOutData) o2;
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_save_success), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PatientServicePublishEvent(true, data.getResult()));
                getActivity().finish();
                break;
            default:
                break;
        }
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
