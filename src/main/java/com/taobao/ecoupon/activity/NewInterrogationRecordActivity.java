/*
 * Form for creating a consultation record for the patient named by the "userId" extra. The doctor
 * picks one of two consultation types in a radio grid and fills three text fields. The save button
 * maps the chosen label to a type code, checks minimum lengths and sends the record through
 * InterrogationRecordBusiness. The reply, handled as request type 2, is parsed as JSON, and the
 * screen closes with RESULT_OK only when its "result" flag is true. business lives from onCreate
 * to onDestroy.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.patient.R;
import com.taobao.ecoupon.adapter.RadioAdapter;
import com.taobao.ecoupon.business.InterrogationRecordBusiness;
import com.taobao.ecoupon.model.RadioItemModel;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.view.EditTextView;
import com.taobao.ecoupon.view.JKGridView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建问诊记录页
 */
public class NewInterrogationRecordActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

    private JKGridView timeGrid;
    private Button saveButton;
    private EditTextView illnessEdit;
    private EditTextView problemsEdit;
    private EditTextView doctorAdviceEdit;
    private List<RadioItemModel> consultationTypes;
    private RadioAdapter timeAdapter;
    private InterrogationRecordBusiness business;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_interrogation_record);
        showTitle(getResources().getString(R.string.fd_new_interrogation_record));
        // The intent must carry extras. An empty id calls finish, but finish does not return from
        // onCreate, so the setup below still runs.
        userId = getIntent().getExtras().getString("userId");
        if (TextUtils.isEmpty(userId)) {
            finish();
        }

        business = new InterrogationRecordBusiness();
        business.setRemoteBusinessRequestListener(this);

        getConversationInfo();
        initEditViews();

        timeAdapter = new RadioAdapter(this, consultationTypes);
        timeGrid = (JKGridView) findViewById(R.id.layout_measure_time);
        timeGrid.setAdapter(timeAdapter);
    }

    private void initEditViews() {
        problemsEdit = (EditTextView) findViewById(R.id.problemsEditview);
        problemsEdit.setEditView(getResources().getString(R.string.fd_max_text_10),
                false, 1);

        illnessEdit = (EditTextView) findViewById(R.id.illnessEdit);
        illnessEdit.setEditView(getResources().getString(R.string.fd_max_text_50),
                false, 3);

        doctorAdviceEdit = (EditTextView) findViewById(R.id.doctorAdviceEdit);
        doctorAdviceEdit.setEditView(
                getResources().getString(R.string.fd_max_text_100), true, 5);

        saveButton = (Button) findViewById(R.id.saveInterrogationRecord);

        saveButton.setOnClickListener(this);
    }

    private void getConversationInfo() {
        // List order is the order of the radio options, phone first and image second. getContainer
        // matches the selection by label text, not by position.
        consultationTypes = new ArrayList<RadioItemModel>();
        RadioItemModel radioItemModel = new RadioItemModel(getResources()
                .getString(R.string.fd_phone_consultation));
        consultationTypes.add(radioItemModel);
        radioItemModel = new RadioItemModel(getResources().getString(
                R.string.fd_image_consultation));
        consultationTypes.add(radioItemModel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveInterrogationRecord) {
            getContainer();
        }
    }

    private void getContainer() {
        String problems = problemsEdit.getEditTextView().getText().toString();
        String illness = illnessEdit.getEditTextView().getText().toString();
        String advice = doctorAdviceEdit.getEditTextView().getText().toString();

        RadioItemModel itemModel = timeAdapter.getSelected();
        String selected = itemModel.getText();
        // Maps labels to codes: the phone label gives "2", the image label gives "1", and any
        // other text keeps "0". For example, picking the second option sends "1".
        String consultType = "0";
        if (selected.equals(getResources().getString(R.string.fd_phone_consultation))) {
            consultType = "2";
        } else if (selected.equals(getResources().getString(
                R.string.fd_image_consultation))) {
            consultType = "1";
        }
        validateAndSubmit(consultType, problems, illness, advice);
    }

    private void validateAndSubmit(String consultType, String problems,
                                   String illness, String advice) {
        // Lengths are checked on trimmed text, but the untrimmed strings are sent. The first
        // failing check shows its toast and stops. problems needs 2 characters, and illness and
        // advice need 5 each, so " ab " passes the first check with a trimmed length of 2.
        if (problems.trim().length() < 2) {
            Toast.makeText(this,
                    getResources().getString(R.string.fd_problems),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (illness.trim().length() < 5) {
            Toast.makeText(this,
                    getResources().getString(R.string.fd_ill_detail),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (advice.trim().length() < 5) {
            Toast.makeText(this,
                    getResources().getString(R.string.fd_advices),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        business.getRequestNewInterrogationRecord(userId, consultType, problems,
                illness, advice);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object tag, int reqType,
                        MtopResponse error) {

        // Only type 2, the save request, is handled. Its server message is toasted and the form
        // stays open for another attempt.
        switch (reqType) {
            case 2: {
                showToast(error.getRetMsg());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object tag, int reqType,
                          Object object) {

        switch (reqType) {
            case 2: {
                // A null reply leaves the form open with no message.
                if (object == null) {
                    return;
                }

                try {
                    // The reply is parsed from its toString form. A missing "result" reads as
                    // false through optBoolean and counts as a failed save.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    boolean isSave = jsonObject.optBoolean("result");
                    if (!isSave) {
                        Toast.makeText(
                                this,
                                getResources().getString(R.string.fd_save_errow),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    setResult(RESULT_OK);
                    hideKeyboard();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            // Detaching the listener before destroy keeps later replies from calling into this
            // destroyed activity.
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }
}
