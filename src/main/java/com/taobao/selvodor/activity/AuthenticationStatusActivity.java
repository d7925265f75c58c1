/*
 * Shows the outcome of a doctor's identity review, choosing the icon, title, description and
 * button from the review status in the main data. The MVVM base class supplies the binding and
 * view model and calls onMainDataChanged with a HomePageOutData. That method hands its
 * doctorIsExistDTO to showStatus. Each known status sets the texts and attaches a click listener
 * to the one submit button, and any other status falls back to onShow. Back always leads to
 * PortalActivity and closes this page.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.BackClickListener;
import com.taobao.alijk.activity.BackClickListener2;
import com.taobao.alijk.activity.ReviewStatusUrlClickListener;
import com.taobao.alijk.activity.ReviewStatusUrlClickListener2;
import android.content.Intent;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivityAuthenticationStatusBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.viewmodel.AuthenticationStatusViewModel;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;

/**
 * 按审核状态展示认证结果
 */

public class AuthenticationStatusActivity extends MVVMBaseActivityView<SelvodorDrPortalActivityAuthenticationStatusBinding, AuthenticationStatusViewModel> {

    /**
     * Holds the status from the most recent showStatus call.
     */
    private String reviewStatus;


    @Override
    protected int getLayoutId() {
        return PortalResources.Layout2.selvodor_dr_portal_activity_authentication_status;
    }

    /**
     * The main data must be a HomePageOutData; any other type throws ClassCastException at this
     * cast.
     */
    @Override
    protected void onMainDataChanged(Object mainData) {
        HomePageOutData outData = (HomePageOutData) mainData;
        showStatus(outData.doctorIsExistDTO);
    }


    /**
     * data must be non-null; reviewStatusView is read only for WAIT_AUTH and doctorDTO only for
     * REFUSED.
     */
    private void showStatus(FdLoginOutData data) {

                reviewStatus = data.reviewStatus;

                // The literal sits on the left of equals, so a null reviewStatus matches no branch
                // and reaches onShow instead of throwing. WAIT_AUTH takes its title and button
                // text from the server's reviewStatusView and sets no icon, so the layout's
                // default icon stays. WAIT_REVIEW and UNBOUND use fixed texts in the lighter gray
                // and back-style listeners. WAIT_AUTH and REFUSED attach the two URL listeners,
                // each given the whole data object.
                if ("WAIT_AUTH".equals(reviewStatus)) {
                    //未提交
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).titleText.setText(data.reviewStatusView.title);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setText(data.reviewStatusDesc);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_333333));
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setText(data.reviewStatusView.button1Text);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setOnClickListener(new ReviewStatusUrlClickListener(this, data));
                } else if ("WAIT_REVIEW".equals(reviewStatus)) {
                    //已提交待审核
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).iconImage.setImageResource(PortalResources.Drawable2.selvodor_dr_portal_authentication_status_waiting);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).titleText.setText("认证信息已提交");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setText("请等待审核后，为您完成身份认证");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_aaaaaa));
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setText("返回");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setOnClickListener(new BackClickListener(this));
                } else if ("REFUSED".equals(reviewStatus)) {
                    //审核不通过
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).iconImage.setImageResource(PortalResources.Drawable2.selvodor_dr_portal_authentication_status_rejected);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).titleText.setText("审核未通过");
                    // The deny reason from doctorDTO is used whenever that object exists, even if
                    // the reason itself is null; only a missing doctorDTO falls back to
                    // reviewStatusDesc.
                    if (data.doctorDTO != null) {
                        ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setText(data.doctorDTO.reviewDenyReason);
                    } else {
                        ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setText(data.reviewStatusDesc);
                    }
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_333333));
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setText("去认证");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setOnClickListener(new ReviewStatusUrlClickListener2(this, data));
                } else if ("UNBOUND".equals(reviewStatus)) {
                    //未绑定执业地点
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).iconImage.setImageResource(PortalResources.Drawable2.selvodor_dr_portal_authentication_status_rejected);
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).titleText.setText("未绑定执业地点");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setText("您尚未绑定执业地点信息，请联系客服");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).contentText.setTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_aaaaaa));
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setText("返回");
                    ((SelvodorDrPortalActivityAuthenticationStatusBinding) getBinding()).submitButton.setOnClickListener(new BackClickListener2(this));
                } else {
                    // Reached for a null status or any value not listed above; this method then
                    // changes none of the views itself.
                    onShow();
                }

    }


    /**
     * super is not called: the portal is started and this page finishes, so Back lands on
     * PortalActivity rather than the previous screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.setClass(this, PortalActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    /**
     * Returning null leaves the action bar style to the base class even though the bar is enabled.
     */
    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return "身份审核";
    }

    @Override
    protected boolean getConversationInfo() {
        return true;
    }

}
