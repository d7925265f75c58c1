/*
 * Builds the doctor's profile screen from a cached root view whose entries all route their taps to
 * this fragment's onClick. Each tap is tracked, then opens a native activity, a router page or a
 * URL taken from config. The two remote businesses share this fragment as their RequestListener.
 * ConsultBusiness fetches a customer-service URL that onSuccess opens at once, and
 * MyAccountBusiness fetches an account URL that onSuccess stores for the account entry. onCreate
 * creates the businesses before onCreateView and onResume use them. onResume refreshes the name,
 * avatar and prescription entry and resets the shared PageTrace fields each time the page shows.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.upload.ResultOutData;
import com.taobao.selvodor.activity.MyQrCodeActivity;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.feedback.FeedbackUrls;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.trace.PageTrace;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.activity.MyAuthorizationActivity;
import com.taobao.ecoupon.business.MyAccountBusiness;
import com.taobao.ecoupon.business.out.AccountResultOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as the click listener for its own entries and as the RequestListener for both businesses.
 * The sessionId in the callbacks tells the two request kinds apart.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, RequestListener {
    private ConsultBusiness consultBusiness;
    private MyAccountBusiness accountBusiness;
    /**
     * Inflated once and reused across onCreateView calls, so views and listeners bound to it
     * survive view recreation.
     */
    private View rootView;
    /**
     * Set in updateLoginState. hideNoLogin reads null here as "views not bound yet" and returns
     * early.
     */
    private JKUrlImageView logoImage;
    private JKUrlImageView medalImage;
    private LoginHelper loginHelper;
    /**
     * Bound in updateLoginState, which onCreateView runs before onResume reads this field.
     */
    private LinearLayout prescriptionLayout;
    /**
     * Filled only by a successful account request (sessionId 100). While empty or null, the
     * account entry does nothing and onResume asks for the URL again.
     */
    private String accountUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both businesses report back to this fragment and are destroyed and nulled in onDestroy.
        this.consultBusiness = new ConsultBusiness();
        this.consultBusiness.setRemoteBusinessRequestListener(this);
        this.accountBusiness = new MyAccountBusiness();
        this.accountBusiness.setRemoteBusinessRequestListener(this);
        this.loginHelper = new LoginHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates and binds the views. Later calls reuse the same view but first
        // detach it from its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(PortalResources.Layout2.ddt_my, null);
            updateLoginState();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Runs on every view creation, not only the first, so the title is set again each time.
        setupHeader();
        return rootView;
    }

    /**
     * Shows the profile_title string through showActivityMessage, then calls dismissDialog.
     */
    private void setupHeader() {
        String title = getResources().getString(PortalResources.Strings.profile_title);
        showActivityMessage(title);
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        // Each business is destroyed and then nulled, so running this block again does nothing.
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
        if (this.accountBusiness != null) {
            this.accountBusiness.destroy();
            this.accountBusiness = null;
        }
        super.onDestroy();
    }


    @Override
    public String getPageName() {
        // Written to both PageTrace.currentPage and PageTrace.pageName on every resume.
        return "Page_Mine";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes name and avatar on each resume. It does nothing if the views are not yet
        // bound.
        hideNoLogin();
        String enableInOrange = OrangeConfigCenter.getInstance().getCommonConfig("myPresrciptionListFlutterEnable");
        // The entry shows only when isRevisitPrescribeIsvDoctor is true and the config value is
        // not exactly "false". For example, flag true with config null gives VISIBLE, flag true
        // with "false" gives GONE, and flag false always gives GONE.
        int prescriptionVisibility = DoctorPrefs.getInstance().isRevisitPrescribeIsvDoctor() && !"false".equals(enableInOrange) ? View.VISIBLE : View.GONE;
        prescriptionLayout.setVisibility(prescriptionVisibility);
        // Requests the account URL only while none is stored. Once onSuccess sets accountUrl,
        // later resumes skip the request.
        if (TextUtils.isEmpty(accountUrl)) {
            this.accountBusiness.getAccountUrl("wode");
        }
        // PageTrace fields are static and shared across pages, so each resume clears the source
        // values and marks this page as current.
        PageTrace.sourceId = "";
        PageTrace.sourceType = "";
        PageTrace.currentPage = getPageName();
        PageTrace.pageName = getPageName();
        PageTrace.sourceExtra = "";
        PageTrace.sourceArgs = "";
    }


    /**
     * Binds every entry view to this fragment's onClick, keeps the views that other methods need,
     * and sets feedback and medal visibility. It runs only when the root view is first inflated,
     * so config or prefs changes show only on a new view.
     */
    private void updateLoginState() {
        logoImage = (JKUrlImageView) rootView.findViewById(PortalResources.Id.img_logo);
        logoImage.setRoundCornerFeature(0, -1);
        medalImage = (JKUrlImageView) rootView.findViewById(PortalResources.Id.my_info_doctor_medal);
        View serviceContactLayout = rootView.findViewById(PortalResources.Id.server_contact_layout);
        serviceContactLayout.setOnClickListener(this);

        View qrcodeLayout = rootView.findViewById(PortalResources.Id.selvodor_dr_portal_qrcode);
        qrcodeLayout.setOnClickListener(this);

        View personalInfoWrap = rootView.findViewById(PortalResources.Id.personal_info);
        personalInfoWrap.setOnClickListener(this);

        View myEvaluationWrap = rootView.findViewById(PortalResources.Id.my_evaluation);
        myEvaluationWrap.setOnClickListener(this);

        View myPublishAnnouncementLayout = rootView.findViewById(PortalResources.Id.my_profile_publish_announcement);
        myPublishAnnouncementLayout.setOnClickListener(this);

        View myAuthorizationLayout = rootView.findViewById(PortalResources.Id.my_profile_authorization_manager);
        myAuthorizationLayout.setOnClickListener(this);

        View myProfileCollegeLayout = rootView.findViewById(PortalResources.Id.my_profile_college);
        myProfileCollegeLayout.setOnClickListener(this);

        View jkrSettingWrap = rootView.findViewById(PortalResources.Id.my_setting_wrap);
        jkrSettingWrap.setOnClickListener(this);

        View myServiceManagerWrap = rootView.findViewById(PortalResources.Id.my_service_manager);
        myServiceManagerWrap.setOnClickListener(this);

        View myConsultIncomeWarp = rootView.findViewById(PortalResources.Id.my_consult_income);
        myConsultIncomeWarp.setOnClickListener(this);

        View myThinkTankWarp = rootView.findViewById(PortalResources.Id.my_profile_thinktank);
        myThinkTankWarp.setOnClickListener(this);

        View missionCenter = rootView.findViewById(PortalResources.Id.mission_center);
        missionCenter.setOnClickListener(this);

        View account = rootView.findViewById(PortalResources.Id.account);
        account.setOnClickListener(this);

        prescriptionLayout = (LinearLayout) rootView.findViewById(PortalResources.Id.my_consult_my_prescription_list);
        prescriptionLayout.setOnClickListener(this);

        View myFeedBackWrap = rootView.findViewById(PortalResources.Id.my_feedback_wrap);
        String configValue = OrangeConfigCenter.getInstance().getCommonConfig("show_profile_feedback");
        // The feedback entry is shown and clickable only when the config value is exactly "true".
        // Any other value, or none, hides it and leaves it with no listener.
        if ("true".equals(configValue)) {
            myFeedBackWrap.setVisibility(View.VISIBLE);
            myFeedBackWrap.setOnClickListener(this);
        } else {
            myFeedBackWrap.setVisibility(View.GONE);
        }
        // Uses "" as the default, so the medal shows only when shared prefs hold a non-empty URL;
        // otherwise it is GONE.
        String medalUrl = (String) SharedPrefsHelper.getPreference(getContext(), "medal_url", "");
        if (medalUrl != null && !TextUtils.isEmpty(medalUrl)) {
            medalImage.setVisibility(View.VISIBLE);
            medalImage.setImageUrl(medalUrl);
        } else {
            medalImage.setVisibility(View.GONE);
        }

    }


    /**
     * Dispatches on the clicked view's id. Each branch tracks the tap and then navigates, and an
     * id not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle bd = new Bundle();
        if (v.getId() == PortalResources.Id.selvodor_dr_portal_qrcode) {
            UTHelper.trackEvent("Page_Mine_Qrcode_Button");
            // Opens the activity by class reference with a null bundle.
            ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(), MyQrCodeActivity.class, null);
        } else if (v.getId() == PortalResources.Id.personal_info) {
            //个人信息
            UTHelper.trackEvent("Page_Mine_Personal_Info_Button");
            // Opens the activity by class name inside the "com.briretec.manager" package, not by
            // class reference.
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.PersonalInfoActivity", null);
        } else if (v.getId() == PortalResources.Id.my_evaluation) {
            //我的评价
            UTHelper.trackEvent("Page_Mine_Comment_Button");
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.alijk.dr.activity.JKCommentListActivity", null);
        } else if (v.getId() == PortalResources.Id.my_service_manager) {
            //服务管理
            UTHelper.trackEvent("Page_Mine_Service_Manager_Button");
            // Router pages here pass false as the last argument, except the feedback page, which
            // passes true.
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/serviceManager", false);
        } else if (v.getId() == PortalResources.Id.my_consult_income) {
            //我的收入
            UTHelper.trackEvent("Page_Mine_Income_Button");
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/myIncome", false);
        }  else if(v.getId()==PortalResources.Id.my_consult_my_prescription_list){
            //复诊处方记录
            UTHelper.trackEvent("Page_Mine_Rescription_Record");
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/myPrescription", false);
        } else if (v.getId() == PortalResources.Id.my_profile_publish_announcement) {
            //发布公告
            UTHelper.trackEvent("Page_Mine_Announcement_Button");
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.selvodor.activity.PublishAnnouncementActivity", null);
        } else if (v.getId() == PortalResources.Id.my_profile_authorization_manager) {
            //授权管理
            UTHelper.trackEvent("");
            ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(), MyAuthorizationActivity.class, null);
        } else if (v.getId() == PortalResources.Id.my_profile_college) {
            //大学
            UTHelper.trackEvent("Page_Mine_College_Button");
            // The college URL is read from config at tap time, so a config change applies without
            // rebuilding the page.
            String url = OrangeConfigCenter.getInstance().getCommonConfig("college_url");
            PageRouter.openPage(getContext(), url, false);
        } else if (v.getId() == PortalResources.Id.my_setting_wrap) {
            //设置
            UTHelper.trackEvent("Page_Mine_Setting_Button");
            showNoLogin();
        } else if (v.getId() == PortalResources.Id.server_contact_layout) {
            //客服
            UTHelper.trackEvent("Page_Mine_Feed_Back_Phone_Button");
            // This only starts the request. The page opens in onSuccess when the customer URL
            // arrives under sessionId 5.
            consultBusiness.getCustomerUrl("wode");
        } else if(v.getId() == PortalResources.Id.my_feedback_wrap){
            //意见与反馈
            UTHelper.trackEvent("Page_Mine_Feed_Back_Button");
            // Builds the feedback URL with the doctor's name as the outer user nick before opening
            // it.
            FeedbackUrls.FeedbackUrlBuilder urlBuilder = new FeedbackUrls.FeedbackUrlBuilder();
            urlBuilder.setOutterUserNick(DoctorPrefs.getInstance().getDoctorName());
            PageRouter.openPage(getActivity(), urlBuilder.buildUrl(), true);
        } else if(v.getId() == PortalResources.Id.my_profile_thinktank){
            //智库中心
            String thinkTankUrl = OrangeConfigCenter.getInstance().getCommonConfig("think_tank_url");
            PageRouter.openPage(getActivity(), thinkTankUrl, false);
        } else if (v.getId() == PortalResources.Id.account) {
            UTHelper.trackEvent("Page_Mine_Account_Button");
            // Does nothing until onSuccess has stored an account URL. onResume keeps requesting it
            // while it is empty.
            if (!TextUtils.isEmpty(this.accountUrl)) {
                PageJumpUtil.jumpToActivity(getContext(), this.accountUrl);
            }
        } else if (v.getId() == PortalResources.Id.mission_center) {
            // This branch tracks through UserTrack with the doctor id as an argument, unlike the
            // UTHelper events in the other branches.
            Map<String, String> args = new HashMap<>();
            args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            UserTrack.trackEvent("a2ox2.page_home.enteractivitycenter.enteractivitycenterclick", "inquirySrvTab", args);
            PageRouter.openPage(this.getContext(), "akdoctor://page.akdoctor/flutter/taskCenter?route_id=mine", false);
        }
    }


    /**
     * Only opens SettingActivity in the "com.briretec.manager" package. Nothing login-related
     * happens here.
     */
    private void showNoLogin() {
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.SettingActivity", null);
    }

    /**
     * Shows the doctor's name and loads the avatar from DoctorPrefs, with the default face as both
     * placeholder and error image. It returns early while logoImage is unbound, i.e. before
     * updateLoginState has run.
     */
    private void hideNoLogin() {
        if (logoImage == null) {
            return;
        }
        setTextById(rootView, PortalResources.Id.ddt_user_name, DoctorPrefs.getInstance().getDoctorName());
        showViewById(PortalResources.Id.ddt_user_name);
        logoImage.setPlaceHoldImageResId(PortalResources.Drawable2.ddt_default_face);
        logoImage.setErrorImageResId(PortalResources.Drawable2.ddt_default_face);
        logoImage.setImageUrl(DoctorPrefs.getInstance().getDoctorPicUrl());
    }


    /**
     * Any failed request from either business shows a toast or network error built from the
     * response's message.
     */
    @Override
    public void onError(RemoteRequest request, Object out, int sessionId, MtopResponse response) {
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
    }

    /**
     * sessionId separates the two requests. 5 is the customer-service URL, which is opened at
     * once. 100 is the account URL, which is stored for the account entry. Any other id is
     * ignored.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object etra, int sessionId, Object out) {
        // customer service page url
        if (sessionId == 5) {
            String url = ((ResultOutData) out).result;
            // getContext() is null once the fragment is detached, so a late response is dropped
            // instead of opening a page.
            if (!TextUtils.isEmpty(url) && getContext() != null) {
                PageJumpUtil.jumpToActivity(getContext(), url);
            }
            return;
        }
        // account page url
        if (sessionId == 100) {
            String url = ((AccountResultOutData) out).result;
            // An empty result leaves accountUrl empty, so the next onResume requests it again.
            if (!TextUtils.isEmpty(url) && getContext() != null) {
                this.accountUrl = url;
            }
        }
    }

}
