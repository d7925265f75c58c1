/*
 * Edits one text field of a doctor's profile, chosen by a modify type from 1 to 5, and saves it
 * through UserBusiness. The field arrives as a sticky DoctorInfoInData event marked
 * MODIFY_PERSON_DETAIL, delivered after registerSticky in onStart. The handler clones the event,
 * then sets the length limit, original text, hint and title bar. Tapping the save option runs
 * hideLoading, which checks the input, writes it into the clone and calls saveDoctorInfo. Success
 * with remote code 17 posts the clone back as a sticky REFRESH_PERSON_DETAIL event and finishes;
 * pressing back with unsaved changes asks whether to save.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.util.EmojiUtils;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class ModifyDoctorInfoActivity extends DdtBaseActivity implements RequestListener {

    EditText inputEdit;
    TextView tipView;
    private DoctorInfoInData doctorInfo;
    /**
     * Stays 0 until an event sets it. The limits per type are 500, 100, 50, 400 and 50.
     */
    int maxLength;
    /**
     * Null until an event sets it; onBackPressed treats null as nothing to save.
     */
    private String originalText;
    private UserBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PortalResources.layout.selvodor_home_modify_doctor_info_layout);

        // Creates the business object first so saveInfo can use it. initTitleBar does nothing yet
        // because doctorInfo is only set after onStart delivers the event.
        getConversationInfo();
        initTitleBar();
        getContainer();
    }

    void saveInfo() {
        beginAudioUpload();
        business.saveDoctorInfo(doctorInfo);
    }

    private void getConversationInfo() {
        business = new UserBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void getContainer() {
        inputEdit = (EditText) findViewById(PortalResources.id.selvodor_modify_doctor_info_input_input);
        tipView = (TextView) findViewById(PortalResources.id.selvodor_modify_doctor_info_input_input_tip);
        inputEdit.addTextChangedListener(new ModifyDoctorInfoTextWatcher(this));
        focusAndShowKeyboard(inputEdit);
    }

    private void initTitleBar() {
        if (doctorInfo != null) {
            showTitle(doctorInfo.getModifyTitle());
            // A single save option with tag 1; onOptionSelected ignores the tag.
            setOptions(new MessageTag[] {
                new MessageTag(1, getString(PortalResources.string.ddt_save),
                    getResources().getColor(PortalResources.Color2.selvodor_ui_color_00b4a4))
            });
        }
    }

    @Override
    public void onOptionSelected(int tag) {
        hideLoading();
    }

    final void hideLoading() {
        String input = inputEdit.getText().toString();
        // A null original counts as "", so the unchanged-text check below cannot throw.
        if (originalText == null) {
            originalText = "";
        }

        // Example: before any event maxLength is 0, so any non-empty input is rejected here.
        if (input.length() > maxLength) {
            DialogHelper.showToastOrNetworkError(getString(PortalResources.string.selvodor_modify_doctor_info_input_exceed));
            return;
        }

        if (input.isEmpty()) {
            DialogHelper.showToastOrNetworkError(getString(PortalResources.string.selvodor_modify_doctor_info_input_null));
            return;
        }

        if (EmojiUtils.containsEmoji(input)) {
            DialogHelper.showToastOrNetworkError(getString(PortalResources.string.selvodor_modify_doctor_info_input_emoji));
            return;
        }

        // Unchanged text makes no request. The current doctorInfo is posted as it is and the
        // screen closes with the success message.
        if (originalText.equals(input)) {
            DialogHelper.showToastOrNetworkError(getString(PortalResources.string.selvodor_modify_doctor_info_success));
            EventBus.getDefault().postSticky(doctorInfo);
            finish();
            return;
        }

        // A type outside 1 to 5 changes no field but still sends the save request.
        int type = doctorInfo.getModifyType();
        if (type == 1) {
            doctorInfo.setDoctorDescription(input);
        } else if (type == 2) {
            doctorInfo.setPracticeHistory(input);
        } else if (type == 3) {
            doctorInfo.setPracticeIdea(input);
        } else if (type == 4) {
            doctorInfo.setTrainHistory(input);
        } else if (type == 5) {
            doctorInfo.setConsultationTime(input);
        }
        saveInfo();
    }

    @Override
    protected void onDestroy() {
        if (business != null) {
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest request, Object remoteData, int remoteCode, MtopResponse returnMsg) {
        showError();
        // Remote code 17 is the saveDoctorInfo request; its server message is shown as a toast.
        if (remoteCode == 17) {
            DialogHelper.showToastOrNetworkError(returnMsg.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object remoteData, int remoteCode, Object returnData) {
        showError();
        if (remoteCode == 17) {
            DialogHelper.showToastOrNetworkError(getString(PortalResources.string.selvodor_modify_doctor_info_success));
            // The event type is changed before posting. This activity is still registered until
            // onStop, and its own handler returns early for any type other than
            // MODIFY_PERSON_DETAIL.
            doctorInfo.mEventType = DoctorInfoInData.EventType.REFRESH_PERSON_DETAIL;
            EventBus.getDefault().postSticky(doctorInfo);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky hands over the latest sticky DoctorInfoInData right away. Each onStart
        // therefore reloads the field text from that event.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DoctorInfoInData event) {
        // doctorInfo becomes an empty object even when the event is ignored, so later code never
        // sees null here.
        if (doctorInfo == null) {
            doctorInfo = new DoctorInfoInData();
        }
        if (event == null || event.mEventType != DoctorInfoInData.EventType.MODIFY_PERSON_DETAIL) {
            return;
        }

        // Cloning keeps edits out of the posted event object.
        doctorInfo = (DoctorInfoInData) event.clone();
        int type = event.getModifyType();
        if (type == 1) {
            maxLength = 500;
            originalText = event.getDoctorDescription();
            inputEdit.setText(originalText);
        } else if (type == 2) {
            maxLength = 100;
            originalText = event.getPracticeHistory();
            inputEdit.setText(originalText);
        } else if (type == 3) {
            maxLength = 50;
            originalText = event.getPracticeIdea();
            inputEdit.setText(originalText);
        } else if (type == 4) {
            maxLength = 400;
            originalText = event.getTrainHistory();
            inputEdit.setText(originalText);
        } else if (type == 5) {
            maxLength = 50;
            originalText = event.getConsultationTime();
            inputEdit.setText(originalText);
        }
        initTitleBar();

        // The hint is built from the field title and the limit, for example a title and 50.
        inputEdit.setHint(getString(PortalResources.string.selvodor_modify_doctor_info_input_hint, doctorInfo.getModifyTitle(), maxLength));
        // The length filter stops typing beyond the limit; hideLoading checks the limit again.
        inputEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxLength)
        });

    }

    @Override
    public void onBackPressed() {
        // The dialog only appears once an original has been loaded and the text differs from it.
        // The two listeners handle saving or leaving without saving.
        if (originalText != null && !originalText.equals(inputEdit.getText().toString())) {
            DialogHelper.showTwoButtonDialogRes(this,
                "",
                getString(PortalResources.string.selvodor_modify_doctor_info_is_save),
                PortalResources.string.jk_dialog_save,
                PortalResources.string.jk_dialog_no_save,
                new ModifyDoctorInfoConfirmListener(this),
                new ModifyDoctorInfoCancelListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
