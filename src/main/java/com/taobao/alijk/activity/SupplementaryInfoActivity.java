/*
 * Screen where the user types supplementary text and submits it as a reminder to a patient.
 * onCreate sets the title and a single submit option, binds the input and tip views with a text
 * watcher and a focused keyboard, and creates a ConsultBusiness that reports back to this
 * activity. It then reads patientUserId and sessionId from the intent. Submitting checks the
 * length, wraps the text in a REMIND payload as JSON and sends it with both ids. Success returns
 * RESULT_OK and finishes; failure toasts the response message.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.SupplementaryInfoTextWatcher;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class SupplementaryInfoActivity extends DdtBaseActivity implements RequestListener {
    public TextView tipView;
    public EditText inputEdit;

    private ConsultBusiness business;
    private String patientUserId;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_supplementary_info_layout);

        showLoading();
        getContainer();
        getConversationInfo();

        // 读取extra
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent both ids stay null, and they are still sent on submit.
        if (intent != null) {
            patientUserId = intent.getStringExtra("patientUserId");
            sessionId = intent.getStringExtra("sessionId");
        }
    }

    private void getConversationInfo() {
        // Created during onCreate, so it exists before any submit can happen; onDestroy destroys
        // it and clears the field.
        business = new ConsultBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void getContainer() {
        inputEdit = (EditText) findViewById(ConsultResources.Id.selvodor_dr_consult_input);
        tipView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_tip);

        // Views are bound here in onCreate, before any option can be selected; hideLoading reads
        // inputEdit when the user submits.
        inputEdit.addTextChangedListener(new SupplementaryInfoTextWatcher(this));
        focusAndShowKeyboard(inputEdit);
    }

    private void showLoading() {
        // 顶部
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_supplementary_info_title));
        // Only one option tag exists, carrying the submit label and colour, so onOptionSelected
        // does not need to check its index.
        MessageTag t = new MessageTag(1, getString(ConsultResources.StringRes.selvodor_dr_consult_supplementary_info_submit), getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_00b4a4));
        MessageTag[] tags = new MessageTag[] { t };
        setOptions(tags);
    }

    @Override
    public void onOptionSelected(int index) {
        // Any selected option index triggers the submit path.
        hideLoading();
    }

    private void hideLoading() {
        // Length is counted in UTF-16 chars of the current text. 0 shows the empty toast, 501 or
        // more shows the too-long toast, and 1 to 500 is sent; exactly 500 passes.
        int length = inputEdit.getText().length();
        if (length == 0) {
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_supplementary_info_empty));
            return;
        }

        if (length > 500) {
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_supplementary_info_exceed));
            return;
        }

        // Reached only after both checks pass, so a rejected entry sends no request.
        beginAudioUpload();
        // 把文本输入发送过去
        RemindPayload payload = new RemindPayload();
        payload.type = "REMIND";
        payload.content = inputEdit.getText().toString();
        String content = JSONObject.toJSONString(payload);
        business.remindPatientSupplementaryInfo(patientUserId, content, sessionId);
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
    public void onError(RemoteRequest request, Object requestData, int errorCode, MtopResponse errorMessage) {
        // The toast text is the MtopResponse's retMsg; the screen stays open, so the user can
        // submit again.
        showError();
        DialogHelper.showToastOrNetworkError(errorMessage.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int statusCode, Object outData) {
        // Success hands RESULT_OK to the caller and closes the screen; outData is not read.
        showError();
        setResult(RESULT_OK);
        finish();
    }

    // JSON keys are the serialized field names
    private static class RemindPayload{
        /**
         * fastjson writes type under key a and content under key b, e.g. {"a":"REMIND","b":"some
         * text"}.
         */
        @JSONField(name = "a")
        public String type;
        @JSONField(name = "b")
        public String content;
    }
}
