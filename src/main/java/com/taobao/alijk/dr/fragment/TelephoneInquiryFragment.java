/*
 * Screen for creating or editing a telephone-inquiry service. It fills its views from the
 * NewPatientServiceOutData passed under "data", lets the doctor enter a price and pick time slots,
 * then sends a publish or edit request through PatientServiceBusiness. Schedule days are flattened
 * into scheduleMap, which goes to SelectServiceTimeActivity and is replaced when a result comes
 * back. updateLoginState turns the selected slots in that map into the AvailableTime list sent
 * with the request. The reply arrives in onSuccess or onError; on success the screen posts a
 * PatientServicePublishEvent and finishes the activity.
 */
package com.taobao.alijk.dr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.alijk.dr.activity.SelectServiceTimeActivity;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.AvailableTime;
import com.taobao.selvodor.dr.business.out.DoctorScheduleDay;
import com.taobao.selvodor.dr.business.out.DoctorScheduleTime;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishOrEditInquiryServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.selvodor.dr.util.DecimalFocusListener;
import com.taobao.selvodor.dr.util.DecimalInputFilter;
import com.taobao.selvodor.dr.parcel.ParcelItem;
import com.taobao.selvodor.dr.parcel.ParcelableWrapper;
import com.taobao.selvodor.dr.parcel.StringPair;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class TelephoneInquiryFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener , RequestListener {

    private View rootView;
    private JKUrlImageView imageView;
    private TextView titleView;
    EditText priceEdit;

    private TextView guidePriceView;
    private TextView durationView;
    private TextView frequencyView;
    private TextView descriptionView;
    private RelativeLayout appointmentTimeLayout;
    private Button chooseTimeButton;
    private Button confirmButton;
    private PatientServiceBusiness business;

    /**
     * Copied from the service data; 0 makes the confirm button publish and 1 makes it edit, and 1
     * also pre-fills the price and relabels the buttons.
     */
    private int serviceState;
    /**
     * Becomes true only when SelectServiceTimeActivity returns a non-null map; it is one of the
     * two inputs hideNoLogin uses to detect unsaved changes.
     */
    private boolean timeChanged = false;

    /**
     * Day key, computed as (week + 5) % 7, mapped to that day's rows. It stays null when the data
     * carries no schedule list.
     */
    private Map<Integer, List<ParcelableWrapper>> scheduleMap;
    private NewPatientServiceOutData serviceData;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_telephone_inquiry, container, false);
        // Both touch listeners receive this fragment so they can act on it.
        rootView.setOnTouchListener(new TelephoneInquiryTouchListener(this));
        rootView.findViewById(R.id.scroll_view_telephone_inquiry).setOnTouchListener(new TelephoneInquiryHideKeyboardTouchListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before the data below is written into them.
        initViews();

        // The business object reports back to this fragment's onSuccess and onError; it is
        // released in onDestroy.
        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);

        Bundle bundle = getArguments();
        // Arguments must be set. Without data under "data" the method returns early and the views
        // keep their layout defaults.
        serviceData = bundle.getParcelable("data");

        if (serviceData == null) {
            return;
        } else {
            guidePriceView.setText(serviceData.guidePrice);
            serviceState = serviceData.getServiceState();// 0:新建 1:修改
            if(null != serviceData.getDoctorScheduleVOs()){
                scheduleMap = new HashMap<>();
                for(DoctorScheduleDay scheduleDay : serviceData.getDoctorScheduleVOs()) {
                    List<ParcelableWrapper> dayImg = new ArrayList<>();

                    // Example: week 2 maps to key 0, and week 1 maps to key 6.
                    scheduleMap.put((scheduleDay.getWeek() + 5) % 7, dayImg);

                    // Positions run across all three periods of the day. For example, two AM slots
                    // and one PM slot give header 0, slots 1 and 2, header 3 and slot 4.
                    int count = 0;
                    if (scheduleDay.getAm() != null && scheduleDay.getAm().size() > 0) {
                        // Period header row: first argument 0, flagged when the day's AM check-all
                        // value is 1.
                        dayImg.add(new ParcelableWrapper(0, new ParcelItem(getString(R.string.selvodor_dr_service_time_am)), count++, scheduleDay.isAmCheckAll() == 1));
                        for (DoctorScheduleTime scheduleTime : scheduleDay.getAm()) {
                            // Time-slot row: first argument 1, holding both time strings, flagged
                            // when getIsNowValid() is 1. updateLoginState later keeps only rows
                            // like this that are flagged.
                            dayImg.add(new ParcelableWrapper(1, new StringPair(scheduleTime.getTime(), scheduleTime.getOriginalTime()), count++, scheduleTime.getIsNowValid() == 1));
                        }
                    }
                    if (scheduleDay.getPm() != null && scheduleDay.getPm().size() > 0) {
                        dayImg.add(new ParcelableWrapper(0, new ParcelItem(getString(R.string.selvodor_dr_service_time_pm)), count++, scheduleDay.isPmCheckAll() == 1));
                        for (DoctorScheduleTime scheduleTime : scheduleDay.getPm()) {
                            dayImg.add(new ParcelableWrapper(1, new StringPair(scheduleTime.getTime(), scheduleTime.getOriginalTime()), count++, scheduleTime.getIsNowValid() == 1));
                        }
                    }
                    if (scheduleDay.getNight() != null && scheduleDay.getNight().size() > 0) {
                        dayImg.add(new ParcelableWrapper(0, new ParcelItem(getString(R.string.selvodor_dr_service_time_night)), count++, scheduleDay.isNightCheckAll() == 1));
                        for (DoctorScheduleTime scheduleTime : scheduleDay.getNight()) {
                            dayImg.add(new ParcelableWrapper(1, new StringPair(scheduleTime.getTime(), scheduleTime.getOriginalTime()), count++, scheduleTime.getIsNowValid() == 1));
                        }
                    }
                }
            }

            if (serviceState == 1) {
                // Edit mode starts from the saved price. hideNoLogin compares against that same
                // value to decide whether the price changed.
                priceEdit.setText(serviceData.getPriceDis());
                confirmButton.setText(getString(R.string.selvodor_dr_ps_save_btn_title));
                chooseTimeButton.setText(getText(R.string.selvodor_dr_ps_btn_choice_title));
            }

            titleView.setText(serviceData.getServiceTitle());
            imageView.setImageUrl(serviceData.getImageClient());
            durationView.setText(serviceData.getServiceDuration());
            frequencyView.setText(serviceData.getServiceFrequency());
            descriptionView.setText(serviceData.getServiceDescription());
        }
    }

    private void initViews() {
        imageView = (JKUrlImageView) findViewInContent(R.id.iv_telephone_inquiry);
        titleView = (TextView) findViewInContent(R.id.tv_telephone_inquiry_head);

        priceEdit = (EditText) findViewInContent(R.id.et_telephone_inquiry_price);
        guidePriceView = (TextView) findViewInContent(R.id.service_guide_price);
        // Appends DecimalInputFilter(2) after any filters the field already has, so existing ones,
        // such as a length limit, keep working.
        InputFilter[] arrayOfInputFilter = Arrays.copyOf(priceEdit.getFilters(), priceEdit.getFilters().length + 1);
        arrayOfInputFilter[priceEdit.getFilters().length] = new DecimalInputFilter(2);
        priceEdit.setFilters(arrayOfInputFilter);
        priceEdit.setOnFocusChangeListener(new DecimalFocusListener());
        priceEdit.addTextChangedListener(new TelephoneInquiryPriceWatcher(this));
        durationView = (TextView) findViewInContent(R.id.tv_telephone_inquiry_duration);
        frequencyView = (TextView) findViewInContent(R.id.tv_telephone_inquiry_frequency);
        descriptionView = (TextView) findViewInContent(R.id.tv_telephone_inquiry_service_detail);
        chooseTimeButton = (Button) findViewInContent(R.id.btn_telephone_inquiry_choose_appointment_time);
        chooseTimeButton.setOnClickListener(this);
        confirmButton = (Button) findViewInContent(R.id.btn_confirm_telephone_inquiry);
        confirmButton.setOnClickListener(this);
        appointmentTimeLayout = (RelativeLayout) findViewInContent(R.id.rl_telephone_inquiry_appointment_time);
        appointmentTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_telephone_inquiry_appointment_time || id == R.id.btn_telephone_inquiry_choose_appointment_time) {
            /* 打点 */
            com.taobao.statistic.a_2.c_2.a("EditService_EditDateTime_Button");
            /* 预约时间 */
            Bundle bundle = new Bundle();
            // The current map, which may be null, goes to the picker. Request code 1 and the key
            // "select_time_result" must match what onActivityResult checks.
            bundle.putSerializable("select_time_result", (Serializable) scheduleMap);
            ActivityJumpUtil.getInstance().openFragmentActivityForResult(this, SelectServiceTimeActivity.class, bundle, 1);

        } else if (id == R.id.btn_confirm_telephone_inquiry) {
            /* 完成保存 */
            if (showNoLogin()) {

                // The loading mask appears only after the price has passed validation.
                showLoadingMask(rootView);

                if (serviceState == 0) {
                    // Hospital and doctor ids are stored as strings and parsed with
                    // Long.parseLong. The price text has already been parsed once in showNoLogin.
                    publishInquiry(serviceData.getCategoryCode(), Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getHospitalId())),
                            serviceData.getServiceTitle(), serviceData.getServiceFrequency(), serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()), serviceData.getImageClient(), serviceData.getConsultingMethod(),
                            Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getDoctorId())));

                } else if (serviceState == 1) {
                    // Same fields as publish, plus the serviceId that identifies the service being
                    // edited.
                    editInquiry(serviceData.getCategoryCode(), serviceData.getServiceId(), Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getHospitalId())),
                            serviceData.getServiceTitle(), serviceData.getServiceFrequency(), serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()), serviceData.getImageClient(), serviceData.getConsultingMethod(),
                            Long.valueOf(Long.parseLong(DoctorPrefs.getInstance().getDoctorId())));
                }
            }
        }
    }

    /**
     * 新建服务
     */
    private void publishInquiry(String categoryCode, Long hospitalId, String serviceTitle, String serviceFrequency, String serviceDuration, Double price, String imageUrl,
                                String consultingMethod, Long doctorId) {
        // The time list is built at call time, from whatever scheduleMap holds when confirm is
        // pressed.
        business.publishInquiryService(categoryCode, hospitalId, serviceTitle, serviceFrequency, serviceDuration, price, updateLoginState(), imageUrl, consultingMethod, doctorId);
    }

    /**
     * 修改服务
     */
    private void editInquiry(String categoryCode, Long serviceId, Long hospitalId, String serviceTitle, String serviceFrequency, String serviceDuration, Double price, String imageUrl, String consultingMethod,
                             Long doctorId) {
        business.editInquiryService(categoryCode, serviceId, hospitalId, serviceTitle, serviceFrequency, serviceDuration, price, updateLoginState(), imageUrl, consultingMethod, doctorId);
    }

    /**
     * Walks every day in scheduleMap and collects each row whose kind is 1 and whose flag is set,
     * that is, the chosen time slots, as AvailableTime entries with -1 as the second argument.
     * Empty or null day lists add nothing.
     */
    private List<AvailableTime> updateLoginState() {
        List<AvailableTime> listTime = new ArrayList<>();
        for (Map.Entry<Integer, List<ParcelableWrapper>> entry : scheduleMap.entrySet()) {
            List<ParcelableWrapper> items = entry.getValue();
            if(null != items && items.size() > 0) {
                for (ParcelableWrapper item : items) {
                    if (item.flag && item.kind == 1) {
                        StringPair pair = (StringPair) item.value;
                        listTime.add(new AvailableTime(pair.subtitle, -1));
                    }
                }
            }
        }
        return listTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled picker, leaves scheduleMap and timeChanged
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            scheduleMap = (Map<Integer, List<ParcelableWrapper>>) data.getSerializableExtra("select_time_result");
            // A null map from the picker is ignored, so the previous selection is kept.
            if (scheduleMap != null) {
                chooseTimeButton.setText(getText(R.string.selvodor_dr_ps_btn_choice_title));
                timeChanged = true;
            }
        }
    }

    /**
     * Validates the price before sending. Empty or whitespace-only text shows one toast; a value
     * below 0 or above 999999 shows another; both return false. Example: "1000000" parses to
     * 1000000.0, which is above 999999, so it is rejected. On success it attaches a fresh
     * DecimalFocusListener and returns true.
     */
    private boolean showNoLogin() {
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (Double.parseDouble(priceEdit.getText().toString()) < 0 || Double.parseDouble(priceEdit.getText().toString()) > 999999) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price_out_range), Toast.LENGTH_SHORT).show();
        return false;
        }
        else {
            priceEdit.setOnFocusChangeListener(new DecimalFocusListener());
            return true;
        }
    }

    /**
     * Reports unsaved changes: the returned time selection changed, or the price text differs from
     * the saved getPriceDis(). With no saved price, any non-empty text counts as a change.
     * Example: saved "50", field "50" and no time change gives false.
     */
    private boolean hideNoLogin() {
        if (timeChanged) {
            return true;
        } else {
            if (serviceData.getPriceDis() == null) {
                return !TextUtils.isEmpty(priceEdit.getText());
            } else {
                return !priceEdit.getText().toString().equals(serviceData.getPriceDis());
            }
        }
    }

    /**
     * When there are unsaved changes it shows a two-button dialog (give up or keep editing) and
     * returns true; otherwise it returns false.
     */
    @Override
    public boolean isCacheEnabled() {
        if (hideNoLogin()) {
            DialogHelper.showTwoButtonDialogRes(getActivity(), "", getString(R.string.selvodor_dr_service_leave_without_save_alert), R.string.selvodor_dr_service_cancel_edit,
                    R.string.selvodor_dr_service_continue_edit,
                    // 放弃编辑
                    new TelephoneInquiryGiveUpListener(this),
                    // 继续编辑
                    new TelephoneInquiryContinueEditListener(this));
            return true;
        }
        return false;
    }

    @Override
    public void onError(RemoteRequest request, Object param2, int param3, MtopResponse mtopResponse) {
        showError();

        // Network failures get a fixed message; any other failure shows the server's return
        // message.
        if (mtopResponse.isNoNetwork() || mtopResponse.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object param2, int param3, Object object) {
        showError();

        // Result code 7 is handled as a publish and 9 as an edit. Any other code only calls
        // showError.
        if (param3 == 7) {
            PublishOrEditInquiryServiceOutData outData = (PublishOrEditInquiryServiceOutData) object;

            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_publish_success), Toast.LENGTH_SHORT).show();
            // The event's first argument is false after a publish and true after an edit; the
            // activity then finishes.
            EventBus.getDefault().post(new PatientServicePublishEvent(false, outData.getResult()));

            getActivity().finish();
        } else if(param3 == 9) {
            PublishOrEditInquiryServiceOutData outData = (PublishOrEditInquiryServiceOutData)object;

            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_save_success), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new PatientServicePublishEvent(true, outData.getResult()));

            getActivity().finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches are never consumed here and still reach the views.
        return false;
    }

    @Override
    public void onDestroy() {
        // Detaches the listener before destroying the business object, so a late reply cannot call
        // back into a fragment whose activity is gone.
        if (business != null) {
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }


}
