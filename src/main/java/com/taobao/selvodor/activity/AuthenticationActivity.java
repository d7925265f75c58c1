/*
 * Collects a doctor's identity-verification form and submits it through UserBusiness. The form has
 * a practice certificate, an ID card and an optional work card, and this activity is the request
 * listener for every call. On create it copies doctor ids from the intent into DoctorPrefs. When
 * the intent marks this as not the first verification, it also queries the saved record so
 * onSuccess can prefill the form. Both submit buttons validate the three input views, build an
 * AuthenticationInData and save it, and onSuccess routes by business code to prefill, to the
 * personal-info page or to the status page.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.InitPersonalInfoActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActAuthenticationBinding;
import com.taobao.selvodor.event.AuthenticationActivityBackEvent;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.in.AuthenticationInData;
import com.taobao.ecoupon.business.out.AuthenticationOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 身份认证页面
 */
public class AuthenticationActivity extends DdtBaseActivity implements RequestListener {
    /**
     * Created in initBinding and read by validation, submit, fillForm and onDestroy, so it must
     * exist before any of them runs.
     */
    private SelvodorActAuthenticationBinding binding;
    private UserBusiness userBusiness;
    /**
     * True unless the intent passes isFirstAuthentication=false; it sets the layout's
     * authenticated flag and decides whether onCreate queries an existing record.
     */
    private boolean firstAuthentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstAuthentication = getIntent().getBooleanExtra("isFirstAuthentication",true);
        saveDoctorFromIntent();
        showTitle("医生入驻");
        initBinding();
        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);
        // The listener is registered just above, so the reply to this query reaches onSuccess or
        // onError on this activity.
        if(!firstAuthentication){//查询已有的认证信息
            beginAudioUpload();
            userBusiness.queryAuthentication();
        }
    }

    /**
     * An empty or missing extra leaves the stored DoctorPrefs value untouched rather than clearing
     * it.
     */
    private void saveDoctorFromIntent() {
        Intent intent = getIntent();
        String doctorId = intent.getStringExtra("doctorId");
        String firstStDepartId = intent.getStringExtra("firstStDepartId");
        if (!TextUtils.isEmpty(doctorId))
            DoctorPrefs.getInstance().setDoctorId(doctorId);
        if (!TextUtils.isEmpty(firstStDepartId))
            DoctorPrefs.getInstance().setFirstStDepartId(firstStDepartId);
    }

    private void initBinding(){
        binding = DataBindingUtil.setContentView(this, PortalResources.Layout2.selvodor_act_authentication);
        binding.setAuthenticated(firstAuthentication);
        binding.workCardImage.setWaitUploadBtnText("点击上传工作证（选填）");
        binding.workCardImage.setWaitUploadBg(getResources().getDrawable(PortalResources.Drawable2.selvodor_dr_portal_authentication_work_card_bg));
    }

    /**
     * Stops at the first failing section in order: certificate, then ID card, then the work card,
     * which is optional but may not be in upload state 1.
     */
    private boolean validateInput(){
        if(!binding.profCertLayout.validate()){
            return false;
        }
        if(!binding.idCardLayout.validateInput()){
            return false;
        }

        //工作证照片仍在上传中
        if(binding.workCardImage.getUploadState() == 1){
            DialogHelper.showToastOrNetworkError("工作证照片还未上传完成");
            return false;
        }

        return true;
    }


    /**
     * process is passed on unchanged to saveAuthentication: false from the submit button, true
     * from the jump-to-profile button; nothing is sent when validation fails.
     */
    private void submitAuthentication(boolean process){
        if(validateInput()){
            beginAudioUpload();
            //调用提交接口
            AuthenticationInData inData = new AuthenticationInData();
            inData.profCertImgUrls = binding.profCertLayout.getProfCertImgUrls();
            inData.profCertNo = binding.profCertLayout.getProfCertNum();
            inData.idCardFrontImgUrl = binding.idCardLayout.getIdCardFrontImgUrl();
            inData.idCardBackImgUrl = binding.idCardLayout.getIdCardBackImgUrl();
            inData.idCardNo = binding.idCardLayout.getIdCardNum();
            inData.workCardImgUrl = binding.workCardImage.getImageUrl();

            userBusiness.saveAuthentication(inData,process);
        }
    }

    public void onClickSubmit(View view){
        submitAuthentication(false);
    }

    /**
     * 开始完善信息
     */
    public void onClickIgnore(View view){
        // Passes this page's own extras on, so the personal-info page receives the same doctorId,
        // firstStDepartId and flags.
        ActivityJumpUtil.getInstance().openActivityWithBundle(this,InitPersonalInfoActivity.class,getIntent().getExtras());
    }


    public void onClickJumpToProfile(View view){
        submitAuthentication(true);
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int businessCode, MtopResponse mtopResponse) {
        // The form keeps its contents, so the user can correct it and send again after the
        // server's message is shown.
        showError();
        DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int businessCode, Object outData) {
        showError();

        // Codes other than 36, 25 and 32 cause no navigation and no form change.
        if (businessCode == 36) {//有认证
            fillForm((AuthenticationOutData) outData);
        } else if (businessCode == 25) {//无认证
            // Unlike onClickIgnore, no extras are passed, and this activity stays open underneath.
            ActivityJumpUtil.getInstance().openActivityWithBundle(this, InitPersonalInfoActivity.class,null);
        } else if (businessCode == 32) {//跳转到认证状态页
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(AuthenticationActivity.this, AuthenticationStatusActivity.class);
            // Finishing before starting the status page means Back from that page does not return
            // to this form.
            finish();
            startActivity(notificationIntent);
        }
    }

    /**
     * Copies a saved record into the inputs and skips each field that is null, empty or the wrong
     * size, so a partial record leaves the other inputs as they were.
     */
    private void fillForm(AuthenticationOutData authenticationOutData){
        if(authenticationOutData.profCertImgUrlsList != null && authenticationOutData.profCertImgUrlsList.size() > 0){
            for(int i=0;i<authenticationOutData.profCertImgUrlsList.size();i++){
                AuthenticationOutData.AuthenticationImgData imgData = authenticationOutData.profCertImgUrlsList.get(i);
                // The list index becomes the certificate slot, so three entries fill slots 0, 1
                // and 2 in order.
                binding.profCertLayout.setProfCertImgUrl(imgData.ossKey,imgData.url,i);
            }
        }
        if(!TextUtils.isEmpty(authenticationOutData.profCertNo)){
            binding.profCertLayout.setProfCertNum(authenticationOutData.profCertNo);
        }

        // Requires exactly two entries, with index 0 as the front and 1 as the back; a list of one
        // or three sets neither side.
        if(authenticationOutData.idCardImgUrlList != null && authenticationOutData.idCardImgUrlList.size() == 2){
            binding.idCardLayout.setIdCardFrontImgUrl(authenticationOutData.idCardImgUrlList.get(0).ossKey,authenticationOutData.idCardImgUrlList.get(0).url);
            binding.idCardLayout.setIdCardBackImgUrl(authenticationOutData.idCardImgUrlList.get(1).ossKey,authenticationOutData.idCardImgUrlList.get(1).url);
        }

        if(!TextUtils.isEmpty(authenticationOutData.idCardNo)){
            binding.idCardLayout.setIdCardNum(authenticationOutData.idCardNo);
        }

        if(authenticationOutData.workCardImgUrlList != null && authenticationOutData.workCardImgUrlList.size() > 0){
            // Only the first entry is used, and any further work card images are ignored.
            binding.workCardImage.setImageUrl(authenticationOutData.workCardImgUrlList.get(0).ossKey, authenticationOutData.workCardImgUrlList.get(0).url);
        }

    }
    @Override
    public void onBackPressed() {

        // Subscribers to AuthenticationActivityBackEvent are told of every back press before the
        // default handling closes this page.
        EventBus.getDefault().post(new AuthenticationActivityBackEvent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        binding.profCertLayout.release();
        binding.idCardLayout.releaseBusiness();

        if (userBusiness != null) {
            userBusiness.destroy();
            // After destroy the listener is cleared and the field nulled, so this activity is no
            // longer registered to receive replies.
            userBusiness.setRemoteBusinessRequestListener(null);
            userBusiness = null;
        }
        super.onDestroy();
    }
}
