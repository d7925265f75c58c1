/*
 * Shows a form to publish a new paid consulting service or edit an existing one, filled from the
 * NewPatientServiceOutData passed as the "data" argument. onActivityCreated wires the views,
 * creates the PatientServiceBusiness and fills the form. The service state in that data then
 * decides whether confirm publishes (0) or edits (1). Price input is held to two decimals, rejects
 * a leading zero or dot, and is reformatted when it loses focus. Confirm validates both fields,
 * builds a one-entry time-quantity JSON string and sends the request; a success posts a
 * PatientServicePublishEvent and finishes the activity. Leaving with changed fields raises a
 * confirm dialog through isCacheEnabled.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.AvailableTime;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishOrEditInquiryServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.alijk.dr.patientservice.R;
import com.taobao.selvodor.dr.util.DecimalInputFilter;
import com.taobao.selvodor.dr.util.PriceFormatter;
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

public class PaidConsultingFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, RequestListener {
    private View rootView;
    private TextView titleText;
    private TextView detailText, guidePriceText;
    EditText priceEdit;
    EditText maxSalesEdit;
    private TextView durationText;
    private Button confirmButton;
    private JKUrlImageView imageView;
    private CheckBox answerOpenCheck;
    private CheckBox pushRemindCheck;
    private CheckBox prescribeCheck;
    private View allowPublishLayout, allowPublishDivider;
    private PatientServiceBusiness business;
    /**
     * Copied from serviceData: 0 sends a publish request on confirm, 1 sends an edit request, and
     * any other value sends nothing.
     */
    private int serviceState;
    /**
     * Stays null when no "data" argument was passed; onActivityCreated then stops after wiring the
     * views.
     */
    NewPatientServiceOutData serviceData;
    /**
     * Day-only pattern used for the fixedTime value in buildTimeQuantity.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated against the container without attaching, since the fragment manager adds the
        // returned view itself.
        rootView = inflater
                .inflate(
                        R.layout.selvodor_dr_patient_service_add_paid_consulting_service,
                        container, false);
        // Touching the form hides the soft keyboard and clears focus from both fields, which also
        // fires their focus listeners, such as the price reformatting; returning false lets the
        // touch carry on as usual.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                priceEdit.clearFocus();
                maxSalesEdit.clearFocus();
                return false;
            }
        });
        // The scroll view gets the same handler, so touches on it also hide the keyboard and clear
        // focus.
        rootView.findViewById(R.id.scroll_view_paid_consulting_service).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                priceEdit.clearFocus();
                maxSalesEdit.clearFocus();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first, since every step below writes into them.
        initViews();
        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);
        Bundle arguments = getArguments();
        serviceData = arguments.getParcelable("data");
        if (serviceData == null) {
            return;
        }
        serviceState = serviceData.getServiceState();
        guidePriceText.setText(serviceData.guidePrice);
        // In edit state the form is filled from the saved values: the quantity comes from the
        // first availability entry only, and the button shows the save title.
        if (serviceState == 1) {
            List<AvailableTime> dimsAbility = serviceData.getDimsAbility();
            if (dimsAbility != null && dimsAbility.size() > 0) {
                int totalQuantity = dimsAbility.get(0).getTotalQuantity();
                maxSalesEdit.setText(String.valueOf(totalQuantity));
            }
            priceEdit.setText(serviceData.getPriceDis());
            confirmButton.setText(getString(R.string.selvodor_dr_ps_save_btn_title));
        }
        titleText.setText(serviceData.getServiceTitle());
        imageView.setImageUrl(serviceData.getImageClient());
        // Defaults apply only to empty fields, so a form without prior values gets 10.00 and 50;
        // neither starts with 0, so the price text watcher lets them through.
        if (TextUtils.isEmpty(priceEdit.getText())) {
            priceEdit.setText("10.00");
        }
        if (TextUtils.isEmpty(maxSalesEdit.getText())) {
            maxSalesEdit.setText("50");
        }
        durationText.setText(serviceData.getServiceDuration());
        detailText.setText(serviceData.getServiceDescription());
        // The public-display row and its divider are shown or hidden together.
        if(serviceData.isAllowPublicDisplay()){
            allowPublishLayout.setVisibility(View.VISIBLE);
            allowPublishDivider.setVisibility(View.VISIBLE);
        }else {
            allowPublishLayout.setVisibility(View.GONE);
            allowPublishDivider.setVisibility(View.GONE);
        }
        answerOpenCheck.setChecked(serviceData.isAllowPublic());
        pushRemindCheck.setChecked(serviceData.allowNewPaidQuestionPoolPush);
    }

    private void initViews() {
        titleText = (TextView) findViewInContent(R.id.tv_paid_consulting_service_head);
        imageView = ((JKUrlImageView) findViewInContent(R.id.iv_paid_consulting_service));
        priceEdit = (EditText) findViewInContent(R.id.et_paid_consulting_service_price);
        guidePriceText = (TextView) findViewInContent(R.id.service_guide_price);
        // Appends a two-decimal filter after any filters already set on the field; copyOf makes
        // the array one slot longer and the new last slot receives the filter.
        InputFilter[] newFilters = Arrays.copyOf(priceEdit.getFilters(), priceEdit.getFilters().length + 1);
        newFilters[priceEdit.getFilters().length] = new DecimalInputFilter(2);
        priceEdit.setFilters(newFilters);
        final PriceFormatter priceFormatter = new PriceFormatter();
        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String priceString = priceEdit.getText().toString();
                // Reformats only when focus leaves a non-empty price between 0 and 999999
                // inclusive; an empty formatted result leaves the text as typed.
                if (!hasFocus && !TextUtils.isEmpty(priceString)) {
                    double priceValue = Double.parseDouble(priceString);
                    if (priceValue >= 0 && priceValue <= 999999) {
                        String displayPrice = priceFormatter.formatAmount(priceString);
                        if (!TextUtils.isEmpty(displayPrice)) {
                            priceEdit.setText(displayPrice);
                        }
                    }
                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int dotIndex = s.toString().indexOf(".");
                // 处理类似这种“.00”和“00.0”的情况
                if (dotIndex == 0 || (s.length() > 0 && s.charAt(0) == '0')) {
                    // Any text starting with a dot or with 0 is cleared, so a price below 1, such
                    // as 0.50, cannot be typed; clearing calls this method again with empty text,
                    // which passes both checks.
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_invalid_price_start_with_zero), 0).show();
                    priceEdit.setText("");
                    return;
                }
                // Without a dot, text longer than 6 characters is replaced by two of its
                // characters: for 1234567 the length is 7, the substring from 1 to 3 gives 23, and
                // the cursor goes to its end at 2.
                if (dotIndex < 0) {
                    String string = s.toString();
                    if (s.length() > 6) {
                        priceEdit.setText(string.substring(s.length() - 6, s.length() - 4));
                        priceEdit.setSelection(2);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        maxSalesEdit = (EditText) findViewInContent(R.id.et_paid_consulting_service_max_sales);
        // Focus changes on the quantity field are handled by a separate listener that is given
        // this fragment.
        maxSalesEdit.setOnFocusChangeListener(new PaidConsultingEditStockFocusListener(this));
        durationText = (TextView) findViewInContent(R.id.tv_paid_consulting_service_duration);
        answerOpenCheck = (CheckBox) findViewInContent(R.id.cb_paid_consulting_service_answer_open_check);
        answerOpenCheck.setOnCheckedChangeListener(new PaidConsultingIspublicCheckListener(this));
        pushRemindCheck = (CheckBox) findViewInContent(R.id.selvodor_dr_patient_service_push_remind);
        prescribeCheck = (CheckBox) findViewInContent(R.id.selvodor_dr_patient_service_consult_prescribe);
        // Checked before the listener is set, so this initial state does not open the denial
        // dialog; only a later change to checked does.
        prescribeCheck.setChecked(true);
        prescribeCheck.setOnCheckedChangeListener(this);

        detailText = (TextView) findViewInContent(R.id.tv_paid_consulting_service_detail);
        confirmButton = (Button) findViewInContent(R.id.btn_confirm_paid_consulting_service);
        confirmButton.setOnClickListener(this);
        allowPublishDivider = findViewInContent(R.id.paid_consulting_allow_publish_divider);
        allowPublishLayout = findViewInContent(R.id.rl_paid_consulting_allow_publish);
    }

    // Builds the JSON array with today's date and the entered maximum number of patients.
    private String buildTimeQuantity() {
        // For a maximum of 50 the result is [{"fixedTime":"<today as
        // yyyy-MM-dd>","totalQuantity":"50"}], with the quantity written as a quoted string
        // exactly as typed; onClick calls this only after validateInput has required an integer
        // from 1 to 9999.
        StringBuilder quantity = new StringBuilder();
        quantity.append("[");
        quantity.append("{");
        quantity.append("\"fixedTime\":\"" + dateFormat.format(new Date())
                + "\"");
        quantity.append(",");
        quantity.append("\"totalQuantity\":\""
                + maxSalesEdit.getText().toString() + "\"");
        quantity.append("}");
        quantity.append("]");
        return quantity.toString();
    }

    /**
     * Edit state compares the fields as text against the saved price and first quantity. Any other
     * state counts the form as changed once either field is non-empty, so with the defaults filled
     * in onActivityCreated it returns true unless the user empties both fields.
     */
    private boolean isEdited() {
        boolean isEditted = false;
        if (serviceState == 1) {
            String priceDis = serviceData.getPriceDis();
            // Stays empty when no availability entry exists, so any typed quantity then counts as
            // a change.
            String totalQuantityStr = "";
            if (serviceData.getDimsAbility() != null && serviceData.getDimsAbility().size() > 0) {
                int totalQuantity = serviceData.getDimsAbility().get(0).getTotalQuantity();
                totalQuantityStr = String.valueOf(totalQuantity);
            }
            // The comparison is exact text, so 10.0 against a saved 10.00 counts as edited.
            if (!priceEdit.getText().toString().equals(priceDis)
                    || !maxSalesEdit.getText().toString().equals(totalQuantityStr)) {
                isEditted = true;
            }
        } else {
            if (!TextUtils.isEmpty(priceEdit.getText())
                    || !TextUtils.isEmpty(maxSalesEdit.getText())) {
                isEditted = true;
            }
        }
        return isEditted;
    }

    @Override
    public boolean isCacheEnabled() {
        // Returns true only after showing the leave dialog; one button dismisses it and finishes
        // the activity, while the other only dismisses it and keeps the form.
        if (isEdited()) {
            DialogHelper.showTwoButtonDialogRes(getActivity(), "", getString(R.string.selvodor_dr_service_leave_without_save_alert), R.string.selvodor_dr_service_cancel_edit,
                    R.string.selvodor_dr_service_continue_edit,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_paid_consulting_service) {
            // Validation runs before the price and the ids are parsed below, so empty or
            // out-of-range fields never reach a request.
            if (validateInput()) {
                showLoadingMask(rootView);
                String timeQuantity = buildTimeQuantity();
                // Both requests take the hospital and doctor ids from DoctorPrefs, parsed as
                // longs, and send a null frequency as an empty string.
                if (serviceState == 0) {
                    publishService(
                            serviceData.getCategoryCode(),
                            Long.valueOf(Long.parseLong(DoctorPrefs.getInstance()
                                    .getHospitalId())),
                            serviceData.getServiceTitle(),
                            serviceData.getServiceFrequency() == null ? "" : serviceData.getServiceFrequency(),
                            serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()),
                            timeQuantity,
                            serviceData.getImageClient(),
                            serviceData.getConsultingMethod(),
                            Long.valueOf(Long.parseLong(DoctorPrefs
                                    .getInstance().getDoctorId())),
                            answerOpenCheck.isChecked(),
                            pushRemindCheck.isChecked());
                } else if (serviceState == 1) {
                    // Editing sends the same values as publishing plus the existing service id.
                    editService(
                            serviceData.getCategoryCode(),
                            serviceData.getServiceId(),
                            Long.valueOf(Long.parseLong(DoctorPrefs.getInstance()
                                    .getHospitalId())),
                            serviceData.getServiceTitle(),
                            serviceData.getServiceFrequency() == null ? "" : serviceData.getServiceFrequency(),
                            serviceData.getServiceDuration(),
                            Double.valueOf(priceEdit.getText().toString()),
                            timeQuantity,
                            serviceData.getImageClient(),
                            serviceData.getConsultingMethod(),
                            Long.valueOf(Long.parseLong(DoctorPrefs
                                    .getInstance().getDoctorId())),
                            answerOpenCheck.isChecked(),
                            pushRemindCheck.isChecked());
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("PaidConsulting", "onCheckedChanged called, isChecked: " + isChecked);
        // Only a change to checked opens the dialog; unchecking does nothing beyond the log line.
        if (isChecked) {
            showPrescribeDeniedDialog();
        }
    }

    private void showPrescribeDeniedDialog() {
        // A fixed title and message with a single button that dismisses the dialog; the checkbox
        // keeps the state the user set.
        DialogHelper.createAlertDialog(getActivity(),
                "很抱歉",
                "经审核，您的执业时间未超过3年，暂不能开通问诊开方权限。",
                R.string.locate_iknow_hint,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }, 0, null).show();
    }

    private void publishService(String categoryCode, Long hospitalId, String serviceTitle, String serviceFrequency, String serviceDuration,
                                Double priceDis, String dimsAbility, String imageClient,
                                String consultingMethod, Long doctorId, Boolean allowPublic, boolean pushRemind) {
        // Passes every argument through unchanged.
        business.publishInquiryService(categoryCode, hospitalId, serviceTitle,
                serviceFrequency, serviceDuration, priceDis, dimsAbility, imageClient,
                consultingMethod, doctorId, allowPublic, pushRemind);
    }

    private void editService(String categoryCode, Long serviceId, Long hospitalId, String serviceTitle, String serviceFrequency,
                             String serviceDuration, Double priceDis, String dimsAbility,
                             String imageClient, String consultingMethod, Long doctorId, Boolean allowPublic, boolean pushRemind) {
        // Passes the arguments through and adds two fixed flags, false then true, ahead of
        // pushRemind.
        business.editInquiryService(categoryCode, serviceId, hospitalId, serviceTitle,
                serviceFrequency, serviceDuration, priceDis, dimsAbility, imageClient,
                consultingMethod, doctorId, allowPublic, false, true, pushRemind);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: the price is present
     * after trimming, the price is from 0 to 999999 inclusive, the quantity is present, and the
     * quantity is from 1 to 9999. For example, a quantity of 0 or 10000 fails the last check.
     */
    private boolean validateInput() {
        String price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(price.trim())) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price), 0).show();
            return false;
        }
        if ((Double.parseDouble(priceEdit.getText().toString()) < 0)
                || (Double.parseDouble(priceEdit.getText().toString()) > 999999)) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price_out_range),
                    0).show();
            return false;
        }
        if (TextUtils.isEmpty(maxSalesEdit.getText().toString().trim())) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.selvodor_dr_ps_alert_input_patient_num),
                    0).show();
            return false;
        }
        if ((Integer.parseInt(maxSalesEdit.getText().toString()) <= 0)
                || (Integer.parseInt(maxSalesEdit.getText().toString()) > 9999)) {
            Toast.makeText(getActivity()
                    .getApplicationContext(),
                    getString(R.string.selvodor_dr_ps_alert_input_patient_num_out_range), 0).show();
            return false;
        }
        return true;
    }

    @Override
    public void onError(RemoteRequest request, Object extra, int requestCode, MtopResponse response) {
        showError();
        // A missing or failed network connection gets one fixed toast; any other failure shows the
        // server message.
        if (response.isNoNetwork() || response.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), 0).show();
        } else {
            // Return code 10018 also unchecks the public-answer box before the message is shown.
            if (response.getRetCode().equals("10018")) {
                answerOpenCheck.setChecked(false);
            }
            Toast.makeText(getActivity().getApplicationContext(), response.getRetMsg(), 0).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object extra, int requestCode, Object result) {
        showError();
        // Code 7 is handled as a publish and code 9 as a save, and both finish the activity. The
        // event's first argument is false for publish and true for save. Other codes do nothing
        // beyond showError.
        if (requestCode == 7) {
            PublishOrEditInquiryServiceOutData data = (PublishOrEditInquiryServiceOutData) result;
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.selvodor_dr_ps_publish_success),
                    0).show();
            EventBus.getDefault().post(new PatientServicePublishEvent(false, data.getResult()));
            getActivity().finish();
        } else if (requestCode == 9) {
            PublishOrEditInquiryServiceOutData data = (PublishOrEditInquiryServiceOutData) result;
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.selvodor_dr_ps_save_success),
                    0).show();
            EventBus.getDefault().post(new PatientServicePublishEvent(true, data.getResult()));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            // The listener is cleared before destroy, so the business object no longer holds this
            // fragment.
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }
}
