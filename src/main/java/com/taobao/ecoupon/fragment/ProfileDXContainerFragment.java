/*
 * Hosts the doctor's profile page as a dynamic-template container. The container is built once, on
 * first view creation, with providers and a request listener built from this fragment and a
 * handler for the "mineItemClick" custom event, and then loads its data. Each time the page
 * becomes visible, hideNoLogin re-enters page tracking, fetches the account URL if it is still
 * unknown, writes the locally stored doctor name, picture and medal into the header item of data
 * item "1", and silently refreshes. Both remote businesses report to onSuccess and onError, which
 * tell their replies apart by option code.
 */
package com.taobao.ecoupon.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.FileUtils2;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.upload.ResultOutData;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.MyQrCodeActivity;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.feedback.FeedbackUrls;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.alijk.pagetrack.PageTrackContext;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.MyAccountBusiness;
import com.taobao.ecoupon.business.out.AccountResultOutData;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.presenter.Placeholder;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 我的模块DX容器
 *
 */
public class ProfileDXContainerFragment extends BaseFragment implements RequestListener {
    private static final String TAG = ProfileDXContainerFragment.class.getSimpleName();
    /**
     * Read from the assets once, when the class is initialised, and shared by every instance.
     */
    static final String DEFAULT_PROFILE_JSON = FileUtils2.readAssetAsString("profile_default.json");
    private View rootView;
    private AHDXCFrameLayout dxContainer;
    private ConsultBusiness consultBusiness;
    private MyAccountBusiness accountBusiness;
    /**
     * Stays null until an option-100 reply stores a non-empty URL. While it is empty, every
     * visible transition requests it again, and the account button does nothing.
     */
    private String accountUrl;
    /**
     * Captured once in updateLoginState and reused for tracking maps and the recommend URL, so it
     * is not re-read on later resumes.
     */
    String doctorId;
    /**
     * Chosen over recommendUrl only when GlobalConfig.environment is PREVIEW.
     */
    private String previewRecommendUrl = "https://pre.medportal.example/doctor_registration/recommend/list";
    private String recommendUrl = "https://medportal.example/doctor_registration/recommend/list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both businesses send results to this fragment, so onSuccess must keep their option codes
        // distinct.
        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);

        accountBusiness = new MyAccountBusiness();
        accountBusiness.setRemoteBusinessRequestListener(this);

        // Tracking is manual here; hideNoLogin sends the leavePage and enterPage calls itself.
        setManualTrack(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so a later call reuses it. It is detached from
        // its old parent first, because a view can have only one parent. The container is
        // therefore built only once per fragment instance.
        if (rootView == null) {
            // Inflated without a parent, so no parent layout params are applied; the fragment host
            // attaches the returned view.
            rootView = inflater.inflate(PortalResources.Layout2.ddt_my_dx, null);
            updateLoginState();
        } else if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void updateLoginState() {
        // findViewInContent reads rootView, so this must run after rootView is assigned in
        // onCreateView.
        FrameLayout container = (FrameLayout)this.findViewInContent(PortalResources.Id.container);

        // The status-bar spacer is resized only on API 23 and above; on older devices it keeps its
        // layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.findViewInContent(PortalResources.Id.mypage_statusbar).getLayoutParams().height =
                    SystemUtils.getStatusBarHeight(getContext());
        }

        // The container is configured, attached, given initView, handed the data context provider,
        // and only then asked for initData. Keep initData last so loading starts after everything
        // is wired.
        dxContainer = new AHDXCFrameLayout(getContext());
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        Map<String, String> utMap = new HashMap<>();
        utMap.put("doctor_id", doctorId);
        dxContainer.setCommonNoviceGuideUtMap(utMap);
        dxContainer.setMtopInfoProvider(new ProfileMtopInfoProvider(this));
        dxContainer.setSceneCacheProvider(new ProfileSceneCacheProvider(this));
        dxContainer.setRequestListener(new ProfileDataRequestListener(this));
        // Registered on a process-wide singleton under a fixed name; onDestroy unregisters the
        // same name.
        AlihDinamicXManager.getInstance().registerCustomEvent("mineItemClick", new ProfileDxEventHandler(this));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(dxContainer, layoutParams);
        dxContainer.initView();
        dxContainer.setDataBizContextProvider(new ProfileExtensionProvider(this));
        dxContainer.initData();

        // The container observes the fragment lifecycle; a failure here is logged and does not
        // stop view creation.
        try {
            if (null != getLifecycle()) {
                getLifecycle().addObserver(dxContainer);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "addObserver error"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fills the header item of the profile data in place and returns the same object.
     */
    JSONObject findHeaderItem(JSONObject rawJsonObj) {
        // Null input gives null. Any other input comes back as the same object, possibly modified.
        if (rawJsonObj == null) {
            return null;
        }
        // Without a "result" object there is no dataList to search, so the input is returned
        // untouched.
        if (rawJsonObj.getJSONObject("result") == null) {
            return rawJsonObj;
        }
        JSONArray dataArr = rawJsonObj.getJSONObject("result").getJSONArray("dataList");
        // Only the first entry whose dataId is "1" is examined. For example, entries with dataId
        // "0", "1", "1" stop at the second entry.
        if (dataArr != null && dataArr.size() > 0) {
            for (int i = 0; i < dataArr.size(); i ++) {
                JSONObject data = dataArr.getJSONObject(i);
                if (!TextUtils.equals(data.getString("dataId"), "1")) {
                    continue;
                }
                // 找到userinfo数据
                JSONObject itemData = data.getJSONObject("itemData");
                JSONArray itemDataArray = (itemData == null ? null : itemData.getJSONArray("item"));
                if (itemDataArray != null) {
                    for (int j = 0; j < itemDataArray.size(); j ++) {
                        JSONObject item = itemDataArray.getJSONObject(j);
                        // fastjson's getString turns a boolean true into "true", so both true and
                        // "true" mark the header.
                        if (!"true".equals(item.getString("header"))) {
                            continue;
                        }
                        // 找到头部
                        fillHeaderItem(item);
                        return rawJsonObj;
                    }
                }
                // Reached when entry "1" has no header item; the search ends without looking at
                // later entries.
                break;
            }
        }
        return rawJsonObj;
    }

    private void showNoLogin() {
        // Edits the raw JSON of the container's current item "1" in place. Nothing is re-rendered
        // here; hideNoLogin refreshes right after.
        AHDXCDataItem dataItem = dxContainer.getSingleDataById("1");
        if (dataItem == null) {
            return;
        }
        JSONObject rawJsonObj = dataItem.rawJsonObj;
        if (rawJsonObj != null && rawJsonObj.getJSONObject("itemData") != null && rawJsonObj.getJSONObject("itemData").getJSONArray("item") != null) {
            JSONArray items = rawJsonObj.getJSONObject("itemData").getJSONArray("item");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if ("true".equals(item.getString("header"))) {
                    fillHeaderItem(item);
                    break;
                }
            }
        }
    }

    /**
     * Works on the item it is given; the caller's JSON tree sees the changes.
     */
    private void fillHeaderItem(JSONObject item) {
        if (item == null) {
            return;
        }
        // The icon is replaced only when a picture URL is stored, so the template's default icon
        // stays otherwise.
        if (!TextUtils.isEmpty(DoctorPrefs.getInstance().getDoctorPicUrl())) {
            item.put("icon", DoctorPrefs.getInstance().getDoctorPicUrl());
        }
        // The title is always overwritten, even when no name is stored.
        item.put("title", DoctorPrefs.getInstance().getDoctorName());
        // Defaults to an empty string, so an absent preference leaves any existing medalIcon as it
        // is.
        String medalUrl = (String)SharedPrefsHelper
                .getPreference(GlobalConfig.getApplication(), "medal_url", "");
        if (!TextUtils.isEmpty(medalUrl)) {
            item.put("medalIcon", medalUrl);
        }
    }

    /**
     * Maps a button id to tracking plus navigation. For example, "Page_Mine_Income_Button" sends a
     * tracking event with doctor_id and then opens the income route. Any other non-empty id is
     * opened as a route directly; a null or empty id does nothing.
     */
    final void handleMenuClick(String id) {
        if (TextUtils.equals(id, "Page_Mine_Qrcode_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.qrcode.qrcodeclk", "alhdoctor_app", utMap);
            ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(), MyQrCodeActivity.class, null);
        } else if (TextUtils.equals(id, "Page_Mine_Personal_Info_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.info.infoclk", "alhdoctor_app", utMap);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.PersonalInfoActivity", null);
        } else if (TextUtils.equals(id, "Page_Mine_Comment_Button")) {
            UTHelper.trackEvent(id);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.alijk.dr.activity.JKCommentListActivity", null);
        } else if (TextUtils.equals(id, "Page_Mine_Service_Manager_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.service.serviceclk", "alhdoctor_app", utMap);
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/serviceManager", false);
        } else if (TextUtils.equals(id, "Page_Mine_Income_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.myincome.incomeclk", "alhdoctor_app", utMap);
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/myIncome", false);
        } else if (TextUtils.equals(id, "Page_Mine_Rescription_Record")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.rescription.click", "alhdoctor_app", utMap);
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/myPrescription", false);
        } else if (TextUtils.equals(id, "Page_Mine_Announcement_Button")) {
            UTHelper.trackEvent(id);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.selvodor.activity.PublishAnnouncementActivity", null);
        } else if (TextUtils.equals(id, "Page_Mine_College_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.college.collegeclk", "alhdoctor_app", utMap);
            UTHelper.trackEvent(id);
            PageRouter.openPage(getContext(), OrangeConfigCenter.getInstance().getCommonConfig("college_url"), false);
        } else if (TextUtils.equals(id, "Page_Mine_Setting_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.set.setclk", "alhdoctor_app", utMap);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.SettingActivity", null);
        } else if (TextUtils.equals(id, "Page_Mine_Feed_Back_Phone_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.server.contact", "alhdoctor_app", utMap);
            // Opens nothing yet. The server replies through onSuccess with option 5, which opens
            // the returned URL.
            consultBusiness.getCustomerUrl("wode");
        } else if (TextUtils.equals(id, "Page_Mine_Feed_Back_Button")) {
            UTHelper.trackEvent(id);
            FeedbackUrls.FeedbackUrlBuilder urlBuild = new FeedbackUrls.FeedbackUrlBuilder();
            DoctorPrefs doctorPrefs = DoctorPrefs.getInstance();
            String doctorName = doctorPrefs.getDoctorName();
            urlBuild.setOutterUserNick(doctorName);
            PageRouter.openPage(getActivity(), urlBuild.buildUrl(), true);
        } else if (TextUtils.equals(id, "Page_Mine_Think_Tank_Button")) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.thinktank.thinktankclk", "alhdoctor_app", utMap);
            PageRouter.openPage(getActivity(), OrangeConfigCenter.getInstance().getCommonConfig("think_tank_url"), false);
        } else if (TextUtils.equals(id, "Page_Mine_Account_Button")) {
            UTHelper.trackEvent(id);
            // A silent no-op until the account URL request has succeeded.
            if (!TextUtils.isEmpty(accountUrl)) {
                PageJumpUtil.jumpToActivity(getContext(), accountUrl);
            }
        } else if (TextUtils.equals(id, "Page_Mine_Task_Center_Button")) {
            Map<String, String> utMap = new HashMap<>();
            // Reads the id fresh from prefs instead of using the doctorId field.
            utMap.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            UserTrack.trackEvent("a2ox2.page_home.enteractivitycenter.enteractivitycenterclick", "inquirySrvTab", utMap);
            PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/flutter/taskCenter", false);
        } else if (TextUtils.equals(id, "Page_Mine_Recommend_Button")) {
            String url;
            // For example, doctorId "123" gives the base URL followed by
            // "?doctorId=123&hideNaviBarRightItem=1".
            if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
                url = previewRecommendUrl + "?doctorId=" + doctorId + "&hideNaviBarRightItem=1";
            } else {
                url = recommendUrl + "?doctorId=" + doctorId + "&hideNaviBarRightItem=1";
            }
            Map<String, String> utMap = new HashMap<>();
            utMap.put("doctor_id", doctorId);
            UserTrack.trackEvent("a2ox2.mine.product.record", "alhdoctor_app", utMap);
            PageRouter.openPage(getActivity(), url, false);
        } else if (!TextUtils.isEmpty(id)) {
            PageRouter.openPage(getContext(), id, false);
        }
    }

    @Override
    public View findViewInContent(int id) {
        // Returns null before the view is first created and after onDestroy.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged can fire before the view exists, and there is nothing to refresh then.
        if (rootView == null) {
            return;
        }
        if (!hidden) {
            hideNoLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while hidden is skipped; onHiddenChanged covers the moment the page is shown.
        if (!isHidden()) {
            hideNoLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible();
    }

    private void hideNoLogin() {
        // Leaving and re-entering counts each visible transition as a fresh page view.
        UserTrack.leavePage(this);
        UserTrack.enterPage(this, "a2ox2.Page_Mine.0.0", "mine", null);
        // The account URL is fetched lazily, and only until one has been stored.
        if (TextUtils.isEmpty(accountUrl)) {
            accountBusiness.getAccountUrl("wode");
        }
        // Resets the shared static page context so that this page is both the source and the
        // current page, with no entry data.
        PageTrackContext.entryId = "";
        PageTrackContext.entrySource = "";
        PageTrackContext.fromPageName = getPageName();
        PageTrackContext.pageName = getPageName();
        PageTrackContext.entryArgs = "";
        PageTrackContext.entryType = "";
        // Tracking above still runs when the container is gone, for example after onDestroy.
        if (dxContainer == null) {
            return;
        }
        // The header is patched before the silent refresh.
        showNoLogin();
        dxContainer.slientRefreshData();
        // Notifies any default-bus subscribers that the profile page became visible.
        EventBus.getDefault().post(new Placeholder());
    }

    @Override
    public void onDestroy() {
        LogFacade.info(TAG, "onDestroy");
        // Unregistering first stops template clicks from reaching a fragment that is being torn
        // down.
        AlihDinamicXManager.getInstance().unregisterCustomEvent("mineItemClick");
        // Each business is destroyed and nulled, so it is released only once.
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
        if (accountBusiness != null) {
            accountBusiness.destroy();
            accountBusiness = null;
        }

        try {
            if (null != getLifecycle()) {
                // The observer is removed before the field is cleared, while the reference is
                // still held.
                getLifecycle().removeObserver(dxContainer);
            }
            if (dxContainer != null) {
                dxContainer = null;
            }
            if (rootView != null) {
                rootView = null;
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "removeObserver error"+e.getMessage());
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest requst, Object object, int option, MtopResponse mr) {
        // Used for failures from both businesses; the server's return message is shown to the
        // user.
        DialogHelper.showToastOrNetworkError(mr.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int option, Object outData) {
        // Option 5 is handled as the customer-service URL, which is opened at once. Option 100 is
        // handled as the account URL, which is only stored. Any other code is ignored.
        if (option == 5) {
            ResultOutData resultOutData = (ResultOutData) outData;
            String url = resultOutData.result;
            // A detached fragment has no context, so a late reply is dropped.
            if (!TextUtils.isEmpty(url) && getContext() != null) {
                PageJumpUtil.jumpToActivity(getContext(), url);
            }
        } else if (option == 100) {
            AccountResultOutData resultOutData = (AccountResultOutData) outData;
            String url = resultOutData.result;
            if (!TextUtils.isEmpty(url) && getContext() != null) {
                // Stored only while attached; otherwise the next visible transition requests it
                // again.
                accountUrl = url;
            }
        }
    }

    @Override
    public boolean isSkipUt() {
        // Always true; this page's view tracking is sent from hideNoLogin.
        return true;
    }

    @Override
    public String getPageName() {
        // Also written into the page context as both the from-page and the current page.
        return "Page_Mine";
    }

}
