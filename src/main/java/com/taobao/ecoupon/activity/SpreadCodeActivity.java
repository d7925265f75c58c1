/*
 * Screen where a doctor views, checks, saves or unbinds a promotion code and the Alipay account
 * tied to it. All requests go through one UserBusiness with this activity as listener, and replies
 * are told apart by businessId: 20 loads the saved values, 22 checks the code, 37 checks the
 * account, 21 saves both, 23 unbinds. Saving is a chain, because a passed account check (37)
 * itself sends the update (21). A save or an unbind sets the revisit-prescribe preference and
 * finishes the screen. The binding's spreadCode and spreadLink hold the code and the account.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivitySpreadCodeBinding;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.CheckSpreadCodeAlipayAccountOutData;
import com.taobao.ecoupon.business.out.CheckSpreadCodeOutData;
import com.taobao.ecoupon.business.out.SpreadCodeOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class SpreadCodeActivity extends DdtBaseActivity implements RequestListener {
    private UserBusiness business;
    private SelvodorDrPortalActivitySpreadCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, PortalResources.Layout2.selvodor_dr_portal_activity_spread_code);

        showTitle("推广码");
        setupViews();
        business = new UserBusiness();
        // The listener is set before getConversationInfo sends the first request, so the load
        // reply reaches onSuccess or onError.
        business.setRemoteBusinessRequestListener(this);
        getConversationInfo();

    }

    private void setupViews(){
        binding.linkInput.addTextChangedListener(new SpreadCodeTextWatcher(this));
        // Starting with empty strings means getSpreadCode and getSpreadLink return "" rather than
        // null until the load reply fills them.
        binding.setSpreadCode("");
        binding.setSpreadLink("");
    }

    //查询已保存的推广码
    private void getConversationInfo(){
        beginAudioUpload();
        business.getSpreadCode();
    }

    public void onClickCheck(View v){
        beginAudioUpload();
        business.checkSpreadCode(binding.getSpreadCode());
    }

    public void onClickSubmit(View v){
        // The account is required locally; an empty field stops here without sending any request.
        if (TextUtils.isEmpty(binding.getSpreadLink())){
            DialogHelper.showToastOrNetworkError("支付宝账号不能为空");
            return;
        }
        beginAudioUpload();
        // Only the account is checked here. The code is sent later, together with the account, in
        // the update that the businessId 37 success branch issues.
        business.checkSpreadCodeAlipayAccount(binding.getSpreadLink());
    }

    public void onClickUnbind(View v){
        beginAudioUpload();
        business.unbindSpreadCode();
    }

    //跳转到协议界面
    public void onClickAgreement(View v){
        // The agreement page address comes from the Orange common config key, not from the app.
        PageRouter.openPage(this,OrangeConfigCenter.getInstance().getCommonConfig("spread_code_agreement_url"),false);
    }


    @Override
    public void onError(RemoteRequest request, Object requestData, int businessId,
                        MtopResponse mtopResponse) {
        showError();
        // Each listed businessId shows the server's retMsg as a toast; an unlisted id gets only
        // the showError call.
        if (businessId == 20) {//获取推广码
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
        } else if (businessId == 22) {//校验推广码
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
        } else if (businessId == 23) {//解绑推广码
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
        } else if (businessId == 37) {//校验支付宝账号
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
        } else  if (businessId == 21) {//更新推广码
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
        }

    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int businessId, Object data) {
        showError();
        if (businessId == 20) {//获取推广码

            if (((SpreadCodeOutData) data).attributes != null && !TextUtils.isEmpty(((SpreadCodeOutData) data).attributes.isvSpreadCode)){
                binding.setSpreadCode(((SpreadCodeOutData) data).attributes.isvSpreadCode);
                binding.executePendingBindings();
            }else {
                binding.setSpreadCode("");
            }

            // A stored account counts as already verified. showVerified switches to the verified
            // state, and the share button appears.
            if (((SpreadCodeOutData) data).attributes != null && !TextUtils.isEmpty(((SpreadCodeOutData) data).attributes.accountNo)){
                binding.setSpreadLink(((SpreadCodeOutData) data).attributes.accountNo);
                showVerified();
                binding.shareButton.setVisibility(View.VISIBLE);
            }else {
                binding.setSpreadLink("");
            }

            // Focus goes to the account input after every load, whether or not an account was
            // stored.
            focusAndShowKeyboard(binding.linkInput);


        } else if (businessId == 22) {//校验推广码

            // A null reply counts as a failure just like result false, and the failure is also
            // tracked as Spread_Code_Button_Check_Failed.
            if (data == null || !((CheckSpreadCodeOutData)data).result){
                UTHelper.trackEventArgs(null,"Spread_Code_Button_Check_Failed");
                DialogHelper.showToastOrNetworkError("验证失败");
                return;
            }
            showVerified();
            DialogHelper.showToastOrNetworkError("验证成功");

        } else if (businessId == 23) {//解绑推广码
            DialogHelper.showToastOrNetworkError("解绑成功");
            // Unbinding clears the revisit-prescribe flag that a successful save sets to true.
            DoctorPrefs.getInstance().setRevisitPrescribeIsvDoctor(false);
            finish();

        } else if (businessId == 37){//校验支付宝账号

            if (!((CheckSpreadCodeAlipayAccountOutData)data).result){
                DialogHelper.showToastOrNetworkError("支付宝账号有误");
                return;
            }
            // A passed account check sends the save at once, with the current code and account
            // from the binding; its reply comes back as businessId 21.
            beginAudioUpload();
            business.updateSpreadCode(binding.getSpreadCode(),binding.getSpreadLink());

        } else if (businessId == 21){//更新推广码
            DialogHelper.showToastOrNetworkError("保存成功");
            DoctorPrefs.getInstance().setRevisitPrescribeIsvDoctor(true);
            finish();
        }
    }

    //恢复为未验证状态
    final void getContainer(){
        // Undoes the enabled states that showVerified sets, but leaves the code hint and code
        // input visible if they were shown.
        binding.copyButton.setEnabled(true);
        binding.copyButton.setText("验证");
        binding.linkHint.setEnabled(false);
        binding.codeInput.setEnabled(false);
    }

    //切换为已验证状态
    private void showVerified(){
        // Called both after a successful code check and when a load returns a stored account.
        binding.copyButton.setEnabled(false);
        binding.copyButton.setText("已验证");
        binding.codeHint.setVisibility(View.VISIBLE);
        binding.linkHint.setEnabled(true);
        binding.codeInput.setVisibility(View.VISIBLE);
        binding.codeInput.setEnabled(true);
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
    public String getPageName() {
        return "Page_Selvodor_SpreadCodeActivity";
    }

}
