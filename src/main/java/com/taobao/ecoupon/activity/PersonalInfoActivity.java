/*
 * Lets a doctor view and edit a personal profile: avatar, name, hospital and department, academic
 * title, disease tags, career experience and a short message. onCreate reads the doctor id from
 * DoctorPrefs and requests the profile through UserBusiness. A successful business-type 9 response
 * is stored in doctorInfo, and bindDoctorInfo pushes it into the views. The title picker, disease
 * tags arriving as a sticky DoctorPersonalInfoData event, and the two text fields all write back
 * into that one doctorInfo object. The save button sends it with updateDoctorInfo once
 * validateInput has copied the text fields into it.
 */
package com.taobao.ecoupon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.AcademicTitleOutData;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.view.AcademicTitlePicker;
import com.taobao.ecoupon.view.AlhDoctorUploadAvatarView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class PersonalInfoActivity extends DdtBaseActivity implements View.OnClickListener,
        RequestListener, AcademicTitlePicker.OnTitleSelectedListener {

    /**
     * Its listener is set in onCreate; responses come back through onSuccess and onError, keyed by
     * business type.
     */
    UserBusiness userBusiness = new UserBusiness();
    /**
     * Null until the profile request succeeds. The title handler and the tag event handler expect
     * it to be set, while bindDoctorInfo, onClick and validateInput check for null.
     */
    DoctorPersonalInfoData doctorInfo;
    /**
     * Options handed to the picker; they are copied from doctorInfo in getConversationInfo, so the
     * picker gets null until the profile has been bound.
     */
    List<AcademicTitleOutData> academicTitles;
    private String doctorId;
    private TextView userNameView;
    private TextView nickNameView;
    private TextView titleView;
    private EditText experienceEdit;
    private EditText doctorSayEdit;
    private TextView textCountView;
    private TextView academicTitleView;
    private RelativeLayout academicTitleLayout;
    private AcademicTitlePicker academicTitleDialog;
    private TextView goodAtDetailView;
    private TextView saveButton;
    private RelativeLayout goodAtLayout;
    /**
     * Title shown in the title row, set either by a user pick or by matching
     * doctorInfo.academicTitleCode against the loaded options.
     */
    private AcademicTitleOutData selectedAcademicTitle;
    private AlhDoctorUploadAvatarView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PortalResources.Layouts.jk_activity_personal_info);
        setupTitle();
        initViews();
        bindListeners();
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        TaoLog2.debugTagged("DOCTORID", doctorId);
        userBusiness.setRemoteBusinessRequestListener(this);
        loadDoctorInfo();

    }

    @Override
    public void onRefreshBtnClicked(View v) {
        super.onRefreshBtnClicked(v);
        // Calls the base handler first, then repeats the profile request.
        beginAudioUpload();
        loadDoctorInfo();
    }

    private void loadDoctorInfo() {
        userBusiness.getDoctorInfo(doctorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void setupTitle() {
        showTitle(getResources().getString(PortalResources.Strings.personal_info_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userBusiness != null) {
            userBusiness.setRemoteBusinessRequestListener(null);
            userBusiness.destroy();
            userBusiness = null;
        }
    }

    private void initViews() {

        userNameView = (TextView) findViewById(PortalResources.Ids.ddt_user_name);
        nickNameView = (TextView) findViewById(PortalResources.Ids.ddt_nick_name);
        avatarView = (AlhDoctorUploadAvatarView) findViewById(PortalResources.Ids.doctor_icon);
        goodAtLayout = (RelativeLayout) findViewById(PortalResources.Ids.good_at_layout);
        avatarView.setOnUploadCallback(new PersonalInfoAvatarUploadListener(this));
        titleView = (TextView) findViewById(PortalResources.Ids.tv_doctor_title);
        goodAtDetailView = (TextView) findViewById(PortalResources.Ids.good_details_content);
        experienceEdit = (EditText) findViewById(PortalResources.Ids.career_experice_content);
        // The experience field gets a live character counter and a 1000-character cap; the message
        // field gets a 50-character cap without a counter. The touch listeners let each field
        // scroll its own text inside the page.
        experienceEdit.addTextChangedListener(new ExperienceTextWatcher());
        experienceEdit.setOnTouchListener(new ExperienceTouchListener());
        doctorSayEdit = (EditText) findViewById(PortalResources.Ids.doctor_say_msg_content);
        doctorSayEdit.addTextChangedListener(new DoctorSayTextWatcher());
        doctorSayEdit.setOnTouchListener(new DoctorSayTouchListener());
        academicTitleView = (TextView) findViewById(PortalResources.Ids.academic_title_content);
        academicTitleLayout = (RelativeLayout) findViewById(PortalResources.Ids.academic_title_layout);
        academicTitleLayout.setOnClickListener(this);
        academicTitleDialog = new AcademicTitlePicker(this);
        academicTitleDialog.setOnTitleSelectedListener(this);

        saveButton = (TextView) findViewById(PortalResources.Ids.save_btn);
        saveButton.setOnClickListener(this);
        textCountView = (TextView) findViewById(PortalResources.Ids.text_count_prompt);
    }

    private void bindListeners() {
        goodAtLayout.setOnClickListener(this);
    }

    @Override
    public void onTitleSelected(AcademicTitleOutData data) {
        if (data != null) {
            selectedAcademicTitle = data;
            // Writing the chosen id into the code before rebinding lets getConversationInfo
            // resolve the same title again, and makes the picked title part of what the save
            // request sends.
            doctorInfo.academicTitleCode = data.id;
            bindDoctorInfo();
        }
    }

    private void bindDoctorInfo() {
        if (doctorInfo == null) {
            return;
        }
        // Fields are overwritten only when the server value is non-empty; an empty server value
        // leaves whatever the view already holds.
        if (!TextUtils.isEmpty(doctorInfo.doctorPic)) {
            avatarView.setImageUrl(doctorInfo.doctorPic, doctorInfo.doctorPic);
        }
        userNameView.setText(doctorInfo.doctorName);
        nickNameView.setText(doctorInfo.doctorTitle);
        // Empty or null parts become "" so String.format does not print "null"; for example,
        // hospital "A" with no department gives "A".
        String department = String.format("%s%s",
                TextUtils.isEmpty(doctorInfo.hospitalName) ? "" : doctorInfo.hospitalName,
                TextUtils.isEmpty(doctorInfo.departName) ? "" : doctorInfo.departName);
        titleView.setText(department);
        updateDiseaseTags();
        getConversationInfo();

        if (!TextUtils.isEmpty(doctorInfo.doctorDescription)) {
            experienceEdit.setText(doctorInfo.doctorDescription);
        }
        if (!TextUtils.isEmpty(doctorInfo.sendWord)) {
            doctorSayEdit.setText(doctorInfo.sendWord);
        }

    }


    private void updateDiseaseTags() {
        String text = "";
        // Joins the disease names with "、": for A, B, C the loop appends "A、" and "B、", then the
        // last element adds "C", giving "A、B、C". A single tag gives just its name, and null
        // entries add nothing.
        if (doctorInfo != null && doctorInfo.diseaseList != null && doctorInfo.diseaseList.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            int size = doctorInfo.diseaseList.size();
            for (int i = 0; i < doctorInfo.diseaseList.size() - 1; i++) {
                DiseaseMarkInfo d = doctorInfo.diseaseList.get(i);
                if (d != null) {
                    sb.append(d.diseaseName);
                    sb.append("、");
                }
            }
            DiseaseMarkInfo d = doctorInfo.diseaseList.get(size - 1);
            if (d != null) {
                sb.append(d.diseaseName);

            }
            text = sb.toString();
        }
        // The save button gets a grey background without tags and the primary one with tags,
        // matching validateInput, which refuses to save with no tag.
        if (TextUtils.isEmpty(text)) {
            goodAtDetailView.setTextColor(Color.LTGRAY);
            goodAtDetailView.setText("请选择擅长的疾病标签");
            saveButton.setBackgroundDrawable(getResources().getDrawable(PortalResources.Drawables.alih_round_22dp_grey));
        } else {
            goodAtDetailView.setTextColor(Color.BLACK);
            goodAtDetailView.setText(text);
            saveButton.setBackgroundDrawable(getResources().getDrawable(PortalResources.Drawables.ah_shape_round_corner_bt_primary));
        }
    }

    /**
     * Resolves and shows the academic title; it is called from bindDoctorInfo after that method's
     * null check, so doctorInfo is set here.
     */
    public void getConversationInfo() {

        academicTitles = doctorInfo.academicTitleAll;

        // Picks the first option whose id equals academicTitleCode; with no match, the previous
        // selectedAcademicTitle is kept.
        if (doctorInfo.academicTitleAll != null && doctorInfo.academicTitleAll.size() > 0) {
            for (AcademicTitleOutData data : doctorInfo.academicTitleAll) {
                if (data != null && data.id == doctorInfo.academicTitleCode) {
                    selectedAcademicTitle = data;
                    break;
                }
            }
        }
        // Falls back to a grey placeholder prompt when no title is resolved or its name is empty.
        if (selectedAcademicTitle != null && !TextUtils.isEmpty(selectedAcademicTitle.name)) {
            academicTitleView.setText(selectedAcademicTitle.name);
            academicTitleView.setTextColor(Color.BLACK);
        } else {
            academicTitleView.setText("请选择学术职称类型");
            academicTitleView.setTextColor(Color.LTGRAY);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object caller, int arg0, MtopResponse error) {
        showNetworkError();
        showError();
        // Only the save request shows the server's message; the profile and update cases just
        // switch the page state.
        switch (arg0) {
            // doctor info request
            case 9: {
                if (error.isNetworkError()) {
                    showProgress();
                } else {
                    onShow();
                }

            }
            break;
            // update request
            case 41: {
                showError();
            }
            break;
            // save request
            case 40:
                DialogHelper.showToastOrNetworkError(error.getRetMsg());
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object caller, int arg0, Object data) {
        switch (arg0) {
            // doctor info request
            case 9: {
                showError();
                showNetworkError();
                DoctorPersonalInfoData info = (DoctorPersonalInfoData) data;

                // A null profile leaves doctorInfo as it was and calls onShow.
                if (info != null) {
                    doctorInfo = info;
                    bindDoctorInfo();

                } else {
                    onShow();
                }
            }
            break;
            // update request
            case 41: {
                showError();
                DialogHelper.showToastOrNetworkError("修改成功");
            }
            break;
            // save request
            case 40: {
                showError();
                DialogHelper.showToastOrNetworkError("保存成功");

                // Posting through the save button runs the PersonalInfoFinishRunnable on the UI
                // thread 1000 ms after the success toast, which leaves time to read it.
                saveButton.postDelayed(new PersonalInfoFinishRunnable(this), 1000);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == PortalResources.Ids.good_at_layout) {
            if (doctorInfo == null) {
                return;
            }
            // Tag editing needs a second-level department id; an empty id or "0" shows a tip
            // dialog and stops before the tag editor opens.
            if(TextUtils.isEmpty(doctorInfo.jkSecondStDepartId) || "0".equals(doctorInfo.jkSecondStDepartId)){
                DialogHelper.showDialogWithCancelFlag(PersonalInfoActivity.this, getResources()
                                .getString(PortalResources.Strings.jk_tip),
                        "请您先提交资质，选择职业科室", new PersonalInfoDialogListener(this),
                        PortalResources.Strings.ddt_confirm, false);
                return;
            }
            Bundle bundle = new Bundle();
            // The whole profile is passed to EditDoctorTagActivity as the parcelable "data".
            bundle.putParcelable("data", doctorInfo);
            ActivityJumpUtil.getInstance().openActivityWithBundle(this, EditDoctorTagActivity.class, bundle);

        } else if (v.getId() == PortalResources.Ids.academic_title_layout) {
            showAcademicTitleDialog();
        } else if (v.getId() == PortalResources.Ids.save_btn) {
            if (validateInput()) {
                beginAudioUpload();
                userBusiness.updateDoctorInfo(doctorInfo);
            }
        }
    }

    private boolean validateInput() {

        // Copies both fields' text into doctorInfo only after the tag check passes, so a refused
        // save leaves doctorInfo's text unchanged.
        if (doctorInfo == null || doctorInfo.diseaseList == null || doctorInfo.diseaseList.size() == 0) {
            DialogHelper.showToastOrNetworkError("请选择擅长的疾病标签");
            return false;
        }
        doctorInfo.doctorDescription = experienceEdit.getText().toString();

        doctorInfo.sendWord = doctorSayEdit.getText().toString();
        return true;
    }

    private void showAcademicTitleDialog() {
        academicTitleDialog.showTitles(academicTitles);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers a DoctorPersonalInfoData posted while this activity was
        // stopped, such as while another screen was in front, as soon as it starts again.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DoctorPersonalInfoData doctorPersonalInfoData) {
        if (doctorPersonalInfoData.mEventType == DoctorPersonalInfoData.EventType.REFRESH_PERSON_DETAIL) {
            // Removing the sticky event stops it being delivered again on the next onStart. Only
            // the disease list and ids are copied, so the rest of the loaded profile stays as it
            // is.
            EventBus.getDefault().removeStickyEvent(doctorPersonalInfoData);
            doctorInfo.diseaseList = doctorPersonalInfoData.diseaseList;
            doctorInfo.diseaseIds = doctorPersonalInfoData.diseaseIds;
            bindDoctorInfo();
        }
    }

    private class ExperienceTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int nSelTextLength = s.toString().trim().length();
            // The limit is tested on the trimmed length, but the cut is made on the raw text.
            // Example: text whose trimmed length reaches 1005 keeps its first 1000 characters,
            // with the cursor at the end. setText re-enters this watcher and its else branch runs
            // first; this branch then overwrites the counter with "1000" in a fixed ARGB color.
            if (s.toString().trim().length() > 1000) {
                experienceEdit.setText(s.toString().substring(0, 1000));
                experienceEdit.setSelection(1000);
                DialogHelper.showToastOrNetworkError("描述行业经验必须少于1000个字");
                textCountView.setTextColor(0xfff25e64);
                textCountView.setText("1000");
            } else {
                textCountView.setTextColor(Color.LTGRAY);
                // The counter shows the trimmed length, so spaces at either end are not counted.
                textCountView.setText("" + nSelTextLength);
            }

        }

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class DoctorSayTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same cap as the experience field, set at 50 characters, with no counter update.
            if (s.toString().trim().length() > 50) {
                doctorSayEdit.setText(s.toString().substring(0, 50));
                doctorSayEdit.setSelection(50);
                DialogHelper.showToastOrNetworkError("寄语描述不超过50字");
            }

        }

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    private class ExperienceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the field has focus, the parent is asked not to intercept touches, so dragging
            // scrolls the field's text instead of the page. ACTION_SCROLL hands interception back
            // and is consumed; returning false otherwise lets the EditText handle the touch
            // normally.
            if (experienceEdit.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
            }
            return false;
        }
    }

    private class DoctorSayTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same handling as ExperienceTouchListener, applied to the message field.
            if (doctorSayEdit.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
            }
            return false;
        }
    }

}
