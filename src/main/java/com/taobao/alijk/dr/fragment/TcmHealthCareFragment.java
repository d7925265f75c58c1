/*
 * A form screen that publishes a new patient service or edits an existing one. It reads its data
 * from the parcelable argument "data" (a NewPatientServiceOutData). For model type "5" it builds
 * one row per SKU, each with a checkbox and a two-decimal price field. For model type "6" it shows
 * the first SKU's fixed price read-only. On confirm it validates the rows, serializes the chosen
 * SKUs to JSON and sends a publish or edit request through PatientServiceBusiness; the result
 * comes back in onSuccess or onError. The modified flag and a comparison of the feature text
 * decide whether leaving the screen prompts a discard dialog.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.AvailableTime;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishProductServiceOutData;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.selvodor.dr.util.DecimalFocusListener;
import com.taobao.selvodor.dr.util.DecimalInputFilter;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The fragment is its own click listener for the confirm button and the clear icon, and the
 * request listener for patientService, so both UI events and network results arrive in this class.
 */
public class TcmHealthCareFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RequestListener {
    private View rootView;
    private JKUrlImageView imageView;
    public IconFont closeKeyboardIcon;
    private TextView titleView;
    private LinearLayout monthContainer;
    private TextView serviceDetailView;
    private Button confirmButton;
    private TextView doctorPriceView;
    private TextView doctorPriceTitleView;
    private RelativeLayout doctorLayout;
    private TextView consultingModeView;
    private TextView consultationNumView;
    /**
     * 0 sends a publish request on confirm and 1 sends an edit request; state 1 also prefills the
     * feature text and relabels the confirm button.
     */
    private int serviceState;
    public EditText featureEditText;
    /**
     * The lists from here to selectedFlags run in parallel, indexed by SKU position. addMonthItems
     * fills them, and validateInput and buildSelectedSkus read them for indexes below skuCount.
     */
    private List<TextView> monthPriceViews = new ArrayList<TextView>();
    private List<LinearLayout> monthLayouts = new ArrayList<LinearLayout>();
    private List<CheckBox> monthCheckBoxes = new ArrayList<CheckBox>();
    private List<View> monthViews = new ArrayList<View>();
    private List<String> selectedFlags = new ArrayList<String>();
    /**
     * Size of the SKU list, or 0 when the list is null; it bounds every loop over the row lists.
     */
    private int skuCount = 0;
    public List<EditText> monthEditTexts = new ArrayList<EditText>();
    /**
     * Set to true by edits to the feature text, any price field or any checkbox; once true,
     * hasUnsavedChanges reports changes without comparing text.
     */
    boolean modified = false;
    private PatientServiceBusiness patientService = new PatientServiceBusiness();
    /**
     * Replaced by the argument parcel in onActivityCreated; the default instance only covers the
     * time before that.
     */
    NewPatientServiceOutData serviceData = new NewPatientServiceOutData();
    /**
     * Reused as the loop variable in addMonthItems, so afterwards it holds the last SKU in the
     * list.
     */
    AvailableTime selectedSku = new AvailableTime();

    View.OnFocusChangeListener focusChangeListener = new DecimalFocusListener();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.selvodor_dr_patient_service_add_tcm_health_care, container, false);
        // Any touch on the root hides the soft keyboard and clears focus from the feature field;
        // returning false lets the touch continue to child views.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager im = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(featureEditText.getWindowToken(), 0);
                featureEditText.clearFocus();
                return false;
            }
        });
        rootView.findViewById(R.id.scroll_view_tcm_health_care).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // hide the keyboard when the touch ends outside the feature input
                    int[] location = new int[2];
                    featureEditText.getLocationOnScreen(location);
                    int x = (int)event.getRawX();
                    int y = (int)event.getRawY();
                    // The raw touch point is compared to the field's on-screen box. With the field
                    // at (40, 300), 600 wide and 120 tall, a release at y = 500 is past 420, so
                    // the keyboard is hidden.
                    if (x < location[0] || x > location[0] + featureEditText.getWidth()
                            || y < location[1] || y > location[1] + featureEditText.getHeight()) {
                        InputMethodManager im = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(featureEditText.getWindowToken(), 0);
                        featureEditText.clearFocus();
                    }
                }
                // The touch is not consumed, so the scroll view still scrolls normally.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up before the code below binds data into them.
        initViews();
        // The listener is registered before any request can be sent from the confirm button.
        patientService.setRemoteBusinessRequestListener(this);
        // The arguments must carry a parcel under "data"; its SKU list may be null, which the next
        // lines handle.
        serviceData = getArguments().getParcelable("data");
        List<AvailableTime> skuList = serviceData.getSku();
        this.serviceState = serviceData.getServiceState();
        this.skuCount = skuList == null ? 0 : skuList.size();
        imageView.setImageUrl(serviceData.getImageClient());
        titleView.setText(serviceData.getServiceTitle());
        consultingModeView.setText(serviceData.getConsultingMethod());
        consultationNumView.setText(serviceData.getServiceFrequency());
        serviceDetailView.setText(serviceData.getServiceDescription());

        // In edit mode the saved feature text is restored and the button shows the save label.
        if (serviceState == 1) {
            featureEditText.setText(serviceData.getCharacteristic());
            confirmButton.setText(getString(R.string.selvodor_dr_ps_save_btn_title));
        }

        // Model "6" shows only the first SKU's duration and fixed price. Model "5" builds the
        // selectable rows. Any other model type shows neither.
        if (serviceData.getModelType().equals("6")) {
            doctorLayout.setVisibility(View.VISIBLE);
            if (skuList != null && skuList.size() > 0) {
                doctorPriceTitleView.setText(skuList.get(0).getMonthlyDuration());
                doctorPriceView.setText(String.valueOf(skuList.get(0).getFixedPriceDis()));
            }
        } else if (serviceData.getModelType().equals("5")) {
            doctorLayout.setVisibility(View.GONE);
            if (skuCount > 0) {
                addMonthItems(skuCount, skuList);
            }
        }
    }

    /**
     * Inflates one row per SKU into monthContainer and registers each row's views in the parallel
     * lists, so index i in every list refers to skusList.get(i). count must not exceed the list
     * size.
     */
    private void addMonthItems(int count, List<AvailableTime> skusList) {
        monthViews.clear();monthLayouts.clear();monthCheckBoxes.clear();monthPriceViews.clear();monthEditTexts.clear();selectedFlags.clear();
        for (int i = 0; i < count; i++) {
            selectedSku = skusList.get(i);
            String monthlyDura = selectedSku.getMonthlyDuration();
            String challengeFlag = selectedSku.getIsSelected();
            View view = getActivity().getLayoutInflater().inflate(R.layout.selvodor_dr_patient_service_month, monthContainer, false);
            LinearLayout flBackground = (LinearLayout)view.findViewById(R.id.ll_month);
            final CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb_month);
            final TextView tvMonth = (TextView)view.findViewById(R.id.tv_month);
            tvMonth.setText(monthlyDura);
            final EditText editText = (EditText)view.findViewById(R.id.et_month);
            // The existing filters are copied into an array one slot longer and the decimal filter
            // goes into the new last slot, so filters already set in the layout stay active.
            InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
            filters[editText.getFilters().length] = new DecimalInputFilter(2);
            editText.setFilters(filters);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    modified = true;
                }
            });
            // In edit mode, SKUs whose flag is "1" start checked with their price field shown and
            // filled. This runs before the checkbox listener is attached, so the listener does not
            // fire for it.
            if (serviceState == 1 && challengeFlag.equals("1")) {
                checkBox.setChecked(true);
                editText.setVisibility(View.VISIBLE);
                editText.setText(selectedSku.getFixedPriceDis());
            }
            // The lists were cleared above, so inserting at i appends and keeps every list aligned
            // with the SKU index.
            selectedFlags.add(i,challengeFlag);
            monthLayouts.add(i, flBackground);
            monthCheckBoxes.add(i, checkBox);
            monthPriceViews.add(i, tvMonth);
            monthEditTexts.add(i, editText);

            monthContainer.addView(view);
            // Tapping anywhere on the row toggles the checkbox. This also fires the checkbox
            // listener below, which sets the field's visibility again and marks the form modified.
            flBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (checkBox.isChecked() == true) {
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
                }
            });
            // One-based row position. The guard returns early if the lists hold fewer entries than
            // this row, for example after they have been cleared.
            final int finalI1 = i+1;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (monthPriceViews == null || finalI1 > monthPriceViews.size())
                        return;
                    if (isChecked == true) {
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
                    modified = true;
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    modified = true;
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focusing a price field hides the feature field's clear icon. Losing focus
                    // reformats the text to two decimals: "12.5" becomes "12.50", while "" or "0"
                    // becomes empty.
                    if (hasFocus) {
                        closeKeyboardIcon.setVisibility(View.GONE);
                        editText.setSelection(0);
                    } else {
                        editText.setSelection(0);
                        double input = ((editText.getText() == null) || (editText.getText() .toString().equals(""))) ? 0 : Double.parseDouble(editText.getText().toString());
                        String str = input == 0 ? "" : String.format("%.2f", input);
                        // Setting the reformatted text triggers this field's watchers, so a focus
                        // change alone also sets modified.
                        editText.setText(str);
                    }
                }
            });


        }
    }

    /**
     * Looks up every fixed view in the content and attaches its listeners; it must run before
     * onActivityCreated binds data.
     */
    private void initViews() {
        imageView = (JKUrlImageView)findViewInContent(R.id.iv_tcm_health_care);
        titleView = (TextView)findViewInContent(R.id.tv_tcm_health_care_head);
        monthContainer = (LinearLayout)findViewInContent(R.id.ll_tcm_health_care_month);
        consultingModeView = (TextView)findViewInContent(R.id.tv_tcm_health_care_consultation_mode);
        consultationNumView = (TextView)findViewInContent(R.id.tv_tcm_health_care_consultation_num);
        featureEditText = (EditText)findViewInContent(R.id.et_tcm_health_care_service_feature);
        featureEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the feature text is non-empty, and every change
                // marks the form modified.
                closeKeyboardIcon.setVisibility(featureEditText.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                modified = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        featureEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the icon follows the current text; without focus it is always
                    // hidden.
                    closeKeyboardIcon.setVisibility(featureEditText.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                }  else {
                    closeKeyboardIcon.setVisibility(View.GONE);
                }
            }
        });
        serviceDetailView = (TextView)findViewInContent(R.id.tv_tcm_health_care_service_detail);
        confirmButton = (Button)findViewInContent(R.id.btn_confirm_tcm_health_care);
        // The confirm button and the clear icon both go to onClick, which tells them apart by view
        // id.
        confirmButton.setOnClickListener(this);
        doctorLayout = (RelativeLayout)findViewInContent(R.id.rl_community_doctor);
        doctorPriceView = (TextView)findViewInContent(R.id.tv_community_doctor_price);
        doctorPriceTitleView = (TextView)findViewInContent(R.id.tv_community_doctor_price_title);

        closeKeyboardIcon = (IconFont)findViewInContent(R.id.iconfont_tcm_health_care_close_keyboard);
        closeKeyboardIcon.setOnClickListener(this);

    }

    /**
     * Builds the SKU list that is serialized to JSON for the request. Model "6" sends the first
     * SKU's duration and fixed price. Model "5" sends one entry per checked row, using the row's
     * label text and its price text as typed. The third argument is always -1. With three rows and
     * only the third checked at "30.00", the list has one entry. With no SKUs the list is empty.
     */
    private List<AvailableTime> buildSelectedSkus() {
        List<AvailableTime> selectedTimes = new ArrayList<AvailableTime>();

        if (skuCount <= 0)
            return selectedTimes;

        if (serviceData.getModelType().equals("6")) {
            selectedTimes.add(new AvailableTime(serviceData.getSku().get(0).getMonthlyDuration(), serviceData.getSku().get(0).getFixedPriceDis(), -1));
        } else if (serviceData.getModelType().equals("5")) {
            for (int i = 0; i < skuCount; i++) {
                if (monthCheckBoxes.get(i).isChecked()) {
                    // The price text is read as it stands, so it has the two-decimal form only if
                    // the field lost focus before confirm.
                    selectedTimes.add(new AvailableTime(monthPriceViews.get(i).getText().toString(), monthEditTexts.get(i).getText().toString(), -1));
                }
            }
        }

        return selectedTimes;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iconfont_tcm_health_care_close_keyboard) {
            // Clearing the text also fires the watcher, which marks the form modified.
            featureEditText.setText("");
            closeKeyboardIcon.setVisibility(View.GONE);
        } else if (id == R.id.btn_confirm_tcm_health_care) {
            // Nothing is sent and no loading mask is shown when validation fails; validateInput
            // has already shown the reason in a toast.
            if (validateInput()) {
                // The mask is shown before the request; onSuccess and onError both call showError
                // when the response arrives.
                showLoadingMask(rootView);
                // Publish takes no service id; edit also passes serviceData.getServiceId(). Both
                // model branches pass the same arguments, and the available-time argument is
                // always an empty string.
                if (serviceState == 0) {
                    if (serviceData.getModelType().equals("5")) {
                        publishService(serviceData.getCategoryCode(), serviceData.getServiceTitle(),
                                Long.valueOf(DoctorPrefs.getInstance().getDoctorId()), Long.valueOf(DoctorPrefs.getInstance().getHospitalId()), serviceData.getServiceDescription(),
                                featureEditText.getText() == null? "" : featureEditText.getText().toString(),
                                serviceData.getConsultingMethod(), serviceData.getServiceFrequency(), "", JSON.toJSONString(buildSelectedSkus()), serviceData.getImageClient());
                    } else if (serviceData.getModelType().equals("6")) {
                        publishService(serviceData.getCategoryCode(), serviceData.getServiceTitle(),
                                Long.valueOf(DoctorPrefs.getInstance().getDoctorId()), Long.valueOf(DoctorPrefs.getInstance().getHospitalId()), serviceData.getServiceDescription(),
                                featureEditText.getText() == null? "" : featureEditText.getText().toString(),
                                serviceData.getConsultingMethod(), serviceData.getServiceFrequency(), "", JSON.toJSONString(buildSelectedSkus()), serviceData.getImageClient());
                    }
                } else if (serviceState == 1) {
                    if (serviceData.getModelType().equals("5")) {
                        editService(serviceData.getCategoryCode(),serviceData.getServiceId(), serviceData.getServiceTitle(),
                                Long.valueOf(DoctorPrefs.getInstance().getDoctorId()), Long.valueOf(DoctorPrefs.getInstance().getHospitalId()), serviceData.getServiceDescription(),
                                featureEditText.getText() == null? "" : featureEditText.getText().toString(),
                                serviceData.getConsultingMethod(), serviceData.getServiceFrequency(), "", JSON.toJSONString(buildSelectedSkus()), serviceData.getImageClient());
                    } else if (serviceData.getModelType().equals("6")) {
                        editService(serviceData.getCategoryCode(),serviceData.getServiceId(), serviceData.getServiceTitle(),
                                Long.valueOf(DoctorPrefs.getInstance().getDoctorId()), Long.valueOf(DoctorPrefs.getInstance().getHospitalId()), serviceData.getServiceDescription(),
                                featureEditText.getText() == null? "" : featureEditText.getText().toString(),
                                serviceData.getConsultingMethod(), serviceData.getServiceFrequency(), "", JSON.toJSONString(buildSelectedSkus()), serviceData.getImageClient());
                    }
                }
            }
        }
    }

    /**
     * Reports a change when modified is set. Otherwise it compares the feature text with the saved
     * characteristic. When there is no saved characteristic, only a non-empty field counts as a
     * change.
     */
    private boolean hasUnsavedChanges() {
        if (modified) return true;

        if (serviceData.getCharacteristic() != null) {
            if (!featureEditText.getText().toString().equals(String.valueOf(serviceData.getCharacteristic()))) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(featureEditText.getText())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        // When there are unsaved changes, shows a two-button dialog with the give-up and
        // continue-edit listeners and returns true; otherwise returns false.
        if (hasUnsavedChanges()) {
            DialogHelper.showTwoButtonDialogRes(getActivity(), "", getString(R.string.selvodor_dr_service_leave_without_save_alert),
                    R.string.selvodor_dr_service_cancel_edit, R.string.selvodor_dr_service_continue_edit,
                    new TcmHealthCareGiveUpListener(this), new TcmHealthCareContinueEditListener(this));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards all arguments to the business object; the response returns through the request
     * listener registered in onActivityCreated.
     */
    private void publishService(String categoryCode, String title, Long doctorId, Long hospitalId, String description,
                                String feature, String consultingMethod, String serviceFrequency,
                                String availableTimeInfo, String selectedSku, String selectedImg) {
        patientService.publishProductService(categoryCode, title, doctorId, hospitalId, description, feature,
                consultingMethod, serviceFrequency, availableTimeInfo, selectedSku, selectedImg);
    }

    /**
     * Same as publishService, but also passes serviceId so the existing service is edited.
     */
    private void editService(String categoryCode, Long serviceId,  String title, Long doctorId, Long hospitalId, String description,
                             String feature, String consultingMethod, String serviceFrequency,
                             String availableTimeInfo, String selectedSku, String selectedImg) {
        patientService.editProductService(categoryCode, serviceId, title, doctorId, hospitalId, description, feature,
                consultingMethod, serviceFrequency, availableTimeInfo, selectedSku, selectedImg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();

    }

    /**
     * Returns false after showing a toast for the first problem found. Only model "5" is checked,
     * so model "6" always passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(featureEditText.getText())) {
            featureEditText.setText("");
        }

       if (serviceData.getModelType().equals("5")) {
           int count = 0;
           for (int i = 0; i < skuCount; i++) {
               if (monthCheckBoxes.get(i).isChecked()) count++;
               // Rows are checked in order. A visible but blank price field fails first, which
               // also keeps parseDouble below from seeing an empty string.
               if (monthEditTexts.get(i).getVisibility() == View.VISIBLE && TextUtils.isEmpty(monthEditTexts.get(i).getText().toString().trim())) {
                   Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price_for_selected_month), Toast.LENGTH_SHORT).show();
                   return false;
               }
               // The price must lie between 0 and 999999 inclusive: "999999" passes and "1000000"
               // fails.
               if (monthEditTexts.get(i).getVisibility() == View.VISIBLE && ((Double.parseDouble(monthEditTexts.get(i).getText().toString()) < 0 ) ||(Double.parseDouble(monthEditTexts.get(i).getText().toString()) > 999999)) ) {
                   Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_price_out_range), Toast.LENGTH_SHORT).show();
                   return false;
               }
           }

           // At least one row must be checked; with no checked rows the request is not sent.
           if (count == 0) {
               Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_alert_input_select_no_month), Toast.LENGTH_SHORT).show();
               return false;
           }
       }


        return true;
    }

    @Override
    public void onError(RemoteRequest request, Object reqData, int tag, MtopResponse mtopResponse) {
        showError();
        // Network failures get a fixed message; any other failure shows the server's return
        // message.
        if (mtopResponse.isNoNetwork() || mtopResponse.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), this.getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object reqData, int tag, Object resData) {
        showError();
        // Tag 8 is handled as a publish and tag 16 as a save. Each shows its own success toast,
        // posts the result and finishes the activity. Other tags get no further handling after
        // showError.
        switch (tag) {
            case 8: {
                PublishProductServiceOutData result = (PublishProductServiceOutData)resData;
                Toast.makeText(getActivity().getApplicationContext(), this.getString(R.string.selvodor_dr_ps_publish_success), Toast.LENGTH_SHORT).show();
                // The event's first argument is false for a publish and true for a save;
                // subscribers receive it before the activity closes.
                EventBus.getDefault().post(new PatientServicePublishEvent(false, result.getResult()));
                getActivity().finish();
            }
            break;
            case 16: {
                PublishProductServiceOutData result = (PublishProductServiceOutData)resData;
                Toast.makeText(getActivity().getApplicationContext(), this.getString(R.string.selvodor_dr_ps_save_success), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PatientServicePublishEvent(true, result.getResult()));
                getActivity().finish();
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // The fragment is detached as listener before the business object is destroyed, and the
        // field is set to null, so a second call skips this block.
        if (patientService != null) {
            patientService.setRemoteBusinessRequestListener(null);
            patientService.destroy();
            patientService = null;
        }
        super.onDestroy();
    }
}
