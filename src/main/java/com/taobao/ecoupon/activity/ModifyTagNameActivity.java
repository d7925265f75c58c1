/*
 * Screen for entering a patient tag's name and saving it through PatientBusiness. It creates a tag
 * when no "tag_code" extra is passed and renames that tag otherwise. The edit field is prefilled
 * from the "tag_name" extra. Tapping the save option in the title bar arrives as
 * dispatchFragmentEvent, and the server's answer comes back through the RequestListener callbacks.
 * On success the screen returns RESULT_OK with the entered name, plus the new code when a tag was
 * created, and finishes.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.DelEditView;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.out.ModifyPatientTagNameOutData;
import com.taobao.ecoupon.business.out.NewPatientTagOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 编辑标签名
 */

public class ModifyTagNameActivity extends DdtBaseActivity implements RequestListener {

    /**
     * Text captured at submit time. onSuccess returns this rather than rereading the field, so the
     * result holds the name that was actually sent.
     */
    private String newTagName;
    private DelEditView tagEditView;
    private PatientBusiness business;

    /**
     * The order matters: getContainer sets the title and save option, getConversationInfo binds
     * tagEditView for onResume, and initBusiness must run before any save event reaches
     * submitTagName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_patient_activity_modify_property);
        getContainer();
        getConversationInfo();
        initBusiness();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tagEditView is bound in onCreate before this runs.
        focusAndShowKeyboard(tagEditView.getEditText());
    }

    private void initBusiness() {
        business = new PatientBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void getConversationInfo() {
        tagEditView = (DelEditView)findViewById(R.id.selvodor_dr_patient_edit);
        tagEditView.setHint("");
        tagEditView.setText(getIntent().getStringExtra("tag_name"));
        tagEditView.setTextSize(14);
        // Puts the cursor after the prefilled name so typing appends to it.
        tagEditView.setSelection(tagEditView.getText().length());
        tagEditView.setDelDrawable(R.drawable.selvodor_ui_delete_icon);
        // Caps the name at 15 characters. submitTagName applies no length or emptiness check of
        // its own.
        tagEditView.setMaxLength(15);
        tagEditView.setDelDrawablePadding(20, 30, 40, 30);
    }

    private void getContainer() {
        // The "new_tag" extra only chooses the title. Whether a tag is created or renamed depends
        // on "tag_code" in submitTagName.
        if (getIntent().getBooleanExtra("new_tag", false)) {
            showTitle("新建标签");
        } else {
            showTitle("更改名称");
        }
        MessageTag messageTag1 = new MessageTag(1, getString(R.string.selvodor_dr_patient_save), getResources().getColor(R.color.selvodor_ui_color_00b4a4));
        MessageTag[] messageTags = {messageTag1};
        setOptions(messageTags);
    }

    @Override
    public void dispatchFragmentEvent(final int eventType) {
        // Every event type triggers a save, since the option built in getContainer is the only one
        // set on this screen.
        submitTagName();
    }

    private void submitTagName() {
        beginAudioUpload();
        newTagName = tagEditView.getText().toString();
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        // An empty or absent code routes to creation, and a non-empty code renames that tag.
        String tagCode = getIntent().getStringExtra("tag_code");
        if (TextUtils.isEmpty(tagCode)) {
            business.newPatientTag(doctorId, newTagName);
        } else {
            business.modifyPatientTagName(doctorId, tagCode, newTagName);
        }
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
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        showError();
        DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object object) {
        showError();
        // Type 264 is handled as the create reply, and its result is the new tag's code, which is
        // returned with the name. An empty code is reported as a failure and the screen stays open
        // for another try.
        if (i == 264) {
            NewPatientTagOutData data = (NewPatientTagOutData) object;
            if (!TextUtils.isEmpty(data.result)) {
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_new_tag_success));
                Intent intent = new Intent();
                intent.putExtra("tag_code", data.result);
                intent.putExtra("tag_name", newTagName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_new_tag_fail));
            }
        } else if (i == 263) {
            ModifyPatientTagNameOutData data = (ModifyPatientTagNameOutData) object;
            if (data.result) {
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_modify_success));
                Intent intent = new Intent();
                intent.putExtra("tag_name", newTagName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_modify_fail));
            }
        }
    }
}
