/*
 * Lets the doctor write a reason for declining a patient consultation and sends it through
 * ConsultBusiness. onCreate sets the title and one submit option, binds the input and creates the
 * business object. It also reads patientUserId, sessionId and bizType from the intent.
 * dispatchFragmentEvent checks the reason length and, for 5 to 100 characters, serializes the
 * reason to JSON and submits it. A success returns RESULT_OK to the caller and closes the page.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.ConsultRefuseModel;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 拒绝解答页面
 */
public class ConsultRefuseActivity extends DdtBaseActivity implements RequestListener {
    EditText inputView;
    TextView tipView;
    private ConsultBusiness consultBusiness;

    private String patientUserId;
    private String sessionId;
    private String bizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_refuse_layout);
        showLoading();
        // Must run before any event reaches hideLoading, which reads inputView.
        getContainer();//获取布局中的控件
        initBusiness();
        readArguments();
    }


    /**
     * Missing extras leave these fields null, and they are passed to the refuse call as they are.
     */
    private void readArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            patientUserId = intent.getStringExtra("patientUserId");
            sessionId = intent.getStringExtra("sessionId");
            bizType = intent.getStringExtra("bizType");
        }
    }

    private void initBusiness(){
        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);
    }

    private void getContainer(){
        inputView = (EditText)findViewById(ConsultResources.Id.selvodor_dr_consult_refuse_input);
        tipView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_refuse_tip);

        inputView.addTextChangedListener(new ConsultRefuseTextWatcher(this));
        focusAndShowKeyboard(inputView);

    }

    /**
     * Sets the page title and a single options entry: a MessageTag with id 1, the submit text and
     * the accent color.
     */
    private void showLoading(){
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_refuse_title));
        setOptions(new MessageTag[]{
                new MessageTag(1, getString(ConsultResources.StringRes.selvodor_dr_consult_refuse_submit), getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_00b4a4))
        });
    }

    @Override
    public void dispatchFragmentEvent(int eventId) {
        hideLoading();
    }

    private void hideLoading() {
        //校验拒绝理由长度后提交
        int length = inputView.getText().length();
        // Bounds are inclusive: 4 characters shows the too-short toast, 5 through 100 are sent,
        // and 101 shows the too-long toast; the length is of the untrimmed text.
        if (length < 5) {
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_refuse_input_short));
            return;
        } else if (length > 100) {
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_refuse_input_exceed));
            return;
        } else {
            beginAudioUpload();
            // The reason is wrapped in ConsultRefuseModel and sent as a JSON string, together with
            // the ids read from the intent.
            ConsultRefuseModel model = new ConsultRefuseModel(inputView.getText().toString());
            String refuseReasonJson = JSONObject.toJSONString(model);
            consultBusiness.refuseToAnswerConsult(patientUserId, refuseReasonJson, sessionId, bizType);
        }
    }

    @Override
    protected void onDestroy() {
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int businessCode, MtopResponse mtopResponse) {
        showError();
        DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int businessCode, Object outData) {
        // Any success code counts: the caller gets RESULT_OK with no data, and the page closes.
        showError();

        setResult(RESULT_OK);
        finish();
    }

}
