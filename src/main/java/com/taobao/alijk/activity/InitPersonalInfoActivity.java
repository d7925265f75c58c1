/*
 * Collects a new doctor's avatar, specialty tags and practice description, submits them, and then
 * opens PortalActivity as a fresh task. Tags are chosen in EditDoctorTagActivity and come back as
 * a sticky DoctorInfoInData event, which fills diseaseIds, diseaseList and the tag text.
 * onClickSubmit validates through getConversationInfo and then calls UserBusiness.saveDoctorInfo.
 * On success the screen moves to the portal; on error it shows the server message. onClickIgnore
 * goes to the portal without saving.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActInitPersenalInfoBinding;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.activity.EditDoctorTagActivity;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 修改个人信息
 */
public class InitPersonalInfoActivity  extends DdtBaseActivity implements RequestListener {
    private SelvodorActInitPersenalInfoBinding binding;

    private UserBusiness userBusiness;
    /**
     * Set only from the tag event; submission is refused while it is empty.
     */
    private String diseaseIds;
    /**
     * Replaced whole by each tag event, and handed to the tag editor so it opens with the current
     * picks.
     */
    private List<DiseaseMarkInfo> diseaseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("医生入驻");
        initBinding();
        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);
        // Sticky registration also delivers a DoctorInfoInData posted before this activity
        // registered; it is unregistered in onDestroy.
        EventBus.getDefault().registerSticky(this);
    }



    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, PortalResources.Layout2.selvodor_act_init_persenal_info);
    }

    @Override
    public void onError(RemoteRequest reqRemote, Object objectContext, int pageIndex, MtopResponse resultBA) {
        showError();
        DialogHelper.showToastOrNetworkError(resultBA.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest reqRemote, Object objectContext, int pageIndex, Object dataBA) {
        // After a successful save, getContainer leaves this screen for the portal.
        showError();
        getContainer();
    }


    public void onClickDisease(View view){
        DoctorInfoInData data = new DoctorInfoInData();
        data.setDoctorId(DoctorPrefs.getInstance().getDoctorId());
        data.setDoctorGroup("common");
        data.setFirstStDepartId(DoctorPrefs.getInstance().getFirstStDepartId());
        data.setDiseaseList(diseaseList);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstAuthentication", true);
        bundle.putParcelable("data", data);
        ActivityJumpUtil.getInstance().openActivityWithBundle(this, EditDoctorTagActivity.class, bundle);
    }

    public void onClickIgnore(View view){
          getContainer();
    }

    public void onClickSubmit(View view){
        if(getConversationInfo()) {
            beginAudioUpload();
            DoctorInfoInData param = new DoctorInfoInData();
            param.setDoctorId(DoctorPrefs.getInstance().getDoctorId());
            param.setDoctorGroup("common");
            param.setUserPicUrl(binding.avatarView.getImageUrl());
            param.setDiseaseIds(diseaseIds);
            param.setDoctorDescription(binding.descriptionEdit.getText().toString());
            userBusiness.saveDoctorInfo(param);
        }
    }

    /**
     * Checks run in the order avatar, tags, description. The first failure shows a toast and
     * returns false, so each tap shows only one message. An empty description also turns the
     * input's hint red.
     */
    private boolean getConversationInfo() {
        if (!binding.avatarView.isUploadSuccess()) {
            DialogHelper.showToastOrNetworkError("请上传头像");
            return false;
        }
        if (TextUtils.isEmpty(diseaseIds)) {
            DialogHelper.showToastOrNetworkError("请选择专业擅长");
            return false;
        }
        if (TextUtils.isEmpty(binding.descriptionEdit.getText())) {
            DialogHelper.showToastOrNetworkError("请输入执业经历");
            binding.descriptionEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_red_ff4c44));
            return false;
        }
        return true;
    }

    private void getContainer(){
        Intent intent = new Intent();
        intent.setClass(this, PortalActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it, so
        // Back cannot return to the setup form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void onEventMainThread(DoctorInfoInData data){
        // Other event types are ignored and stay sticky.
        if(data.mEventType == DoctorInfoInData.EventType.REFRESH_PERSON_DETAIL){
            // Removing the sticky copy stops it from being delivered again on a later sticky
            // registration.
            EventBus.getDefault().removeStickyEvent(data);
            diseaseIds = data.getDiseaseIds();
            diseaseList = data.getDiseaseList();
            if(this.diseaseList != null && diseaseList.size() > 0){
                String diseaseText = null;
                // Joins names with commas and no spaces; for names A and B the text becomes "A,B".
                for(int index = 0; index < diseaseList.size(); index++) {
                    if(index == 0){
                        diseaseText = diseaseList.get(index).diseaseName;
                    }else{
                        diseaseText += ("," + diseaseList.get(index).diseaseName);
                    }
                }
                binding.diseaseText.setText(diseaseText);
                binding.diseaseText.setTextColor(Color.BLACK);
            } else {
                binding.diseaseText.setText("请选择擅长的疾病标签");
                binding.diseaseText.setTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_cccccc));
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
