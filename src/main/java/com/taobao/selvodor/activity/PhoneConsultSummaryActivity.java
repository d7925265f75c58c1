/*
 * Lets a doctor write a text summary of a phone consultation, attach pictures and submit both to
 * the server. onCreate builds a title bar with one submit option, binds the editor and picture
 * container, creates the ConsultBusiness with this activity as its listener, and reads the patient
 * and session ids from the intent. Tapping the title option goes through dispatchFragmentEvent to
 * submit. submit validates the input, packs a SummaryPayload into JSON and sends it.
 * beginAudioUpload starts a wait state that showError ends in both callbacks; success returns
 * RESULT_OK and closes the page, and failure shows the server message.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.alijk.view.JKUploadPictureContainerView;
import com.taobao.alijk.view.MessageTag;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class PhoneConsultSummaryActivity extends DdtBaseActivity implements RequestListener {

    TextView tipView;

    EditText inputEdit;

    private JKUploadPictureContainerView pictureContainer;

    private ConsultBusiness business;

    private String patientUserId;

    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_consult_phone_consult_summary_layout);
        initTitleBar();
        initViews();
        initBusiness();
        // Runs after the business is created, but the ids are only read when submit runs; a
        // missing extra leaves the field null.
        readIntentExtras();
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        if (intent != null) {
            patientUserId = intent.getStringExtra("patientUserId");
            sessionId = intent.getStringExtra("sessionId");
        }
    }

    private void initBusiness() {

        business = new ConsultBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void initViews() {

        inputEdit = (EditText)findViewById(R.id.selvodor_dr_consult_input);
        tipView = (TextView)findViewById(R.id.selvodor_dr_consult_tip);

        inputEdit.addTextChangedListener(new SummaryTextWatcher(this));
        pictureContainer = (JKUploadPictureContainerView)findViewById(R.id.selvodor_dr_consult_image_layout);
        focusAndShowKeyboard(inputEdit);
    }

    private void initTitleBar() {

        showTitle(getString(R.string.selvodor_dr_consult_phone_summary_title));
        MessageTag messageTag = new MessageTag(1, getString(R.string.selvodor_dr_consult_phone_summary_submit),
            getResources().getColor(R.color.selvodor_ui_color_00b4a4));
        setOptions(new MessageTag[]{messageTag});
    }

    @Override
    public void dispatchFragmentEvent(int msgId) {

        submit();
    }

    private void submit() {

        // Counts characters in the editor: 0 is rejected, 500 is still accepted and 501 is
        // rejected.
        int count = inputEdit.getText().length();
        if (0 == count) {
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_phone_summary_empty));
            return;
        }
        if (count > 500) {
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_phone_summary_exceed));
            return;
        }
        // Blocks submission while any picture in the container has not finished uploading
        // successfully.
        if (!pictureContainer.isAllUploadSuccess()) {
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_phone_summary_images_not_complete));
            return;
        }
        // The wait state starts only after every check passes, so an early return leaves the page
        // idle.
        beginAudioUpload();

        SummaryPayload payload = new SummaryPayload();
        payload.type = "ADVICE";
        payload.content = inputEdit.getText().toString();
        List<JKUploadPictureContainerView.ImageInfo> list = pictureContainer.getAllUploadSuccessImage();
        // Joins the remote URLs with commas and no trailing separator, e.g. two images u1 and u2
        // give "u1,u2"; a null or empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                sb.append(list.get(i).remoteUrl);
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        payload.pictures = sb.toString();
        // Serialized under the short keys set by @JSONField, giving a JSON object with keys a, b
        // and c.
        String _params = JSONObject.toJSONString(payload);
        business.phoneConsultSummary(patientUserId, _params, sessionId);
    }

    @Override
    protected void onDestroy() {

        // Releases the business and clears the reference, so a late callback cannot reach it
        // through this field.
        if (null != business) {
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object _jsonArg, int action, MtopResponse response) {

        showError();
        // Only the server's return message is shown; the request arguments and action are ignored.
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object _jsonArg, int action, Object _result) {

        showError();
        // RESULT_OK tells the calling page the summary was stored.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Request body for the summary: type goes under "a", content under "b" and pictures under "c";
     * submit always sets type to "ADVICE".
     */
    private static class SummaryPayload {
        @JSONField(name = "a")
        public String type;

        @JSONField(name = "c")
        public String pictures;

        @JSONField(name = "b")
        public String content;
    }
}
