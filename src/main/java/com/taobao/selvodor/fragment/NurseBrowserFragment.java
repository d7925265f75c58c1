/*
 * Hosts the nurse web home page inside a BrowserFragment and keeps the doctor session data behind
 * it up to date. onCreate registers for sticky EventBus events and application-wide activity
 * callbacks, and seeds the common tracking parameters. onDestroy unregisters the event bus, the
 * callbacks and any logoutReceiver. Each resume of a visible fragment re-tracks the page and posts
 * a refresh, while a one-time init runnable is posted only on the first resume. Replies of request
 * type 1 carry home data, which onSuccess writes into DoctorPrefs, HomeCache and the tracking
 * parameters, or turns into a dialog when login is disabled.
 */
package com.taobao.selvodor.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.manager.portal.PortalManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.eventBus.HomeDataEvent;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.alijk.view.SimpleDialog;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;
import com.uc.alijkwebview.taobao.webview.BrowserFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 护士首页
 */
public class NurseBrowserFragment extends BrowserFragment implements RequestListener {
    private static final String TAG = "NurseBrowserFragment";
    protected final LoginHelper loginHelper = new LoginHelper();
    protected final BroadcastReceiver loginStatusReceiver = new NurseBrowserDialReceiver(this);
    /**
     * Filled either by a sticky HomeDataEvent, and then only while it is still null, or by a
     * successful type 1 reply.
     */
    protected HomePageOutData homePageData;
    private HomePatientServiceBusiness patientServiceBusiness;
    /**
     * Makes isTopLevel post its init runnable at most once per fragment instance.
     */
    private boolean locationStarted;
    String currentUrl;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    BroadcastReceiver logoutReceiver;
    String homeUrl;
    SimpleDialog loginDialog;

    @Override
    protected com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(getContext());
    }

    /**
     * Lazily creates the single HomePatientServiceBusiness, with this fragment as listener, and
     * returns it. loadHomePage and the popup request share this instance, and onDestroy destroys
     * it.
     */
    private HomePatientServiceBusiness showNotLoginView() {
        if (patientServiceBusiness == null) {
            patientServiceBusiness = new HomePatientServiceBusiness();
            patientServiceBusiness.setRemoteBusinessRequestListener(this);
        }
        return patientServiceBusiness;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sticky registration also delivers the last HomeDataEvent posted before this fragment
        // existed.
        EventBus.getDefault().registerSticky(this);
        lifecycleCallbacks = new NurseBrowserLifecycleCallbacks(this);
        // Registered on the Application, so the callbacks outlive the fragment unless onDestroy
        // unregisters them.
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        commonParams.put("hospital_id", DoctorPrefs.getInstance().getHospitalId());
        commonParams.put("table_mode", "WORK_MODE");
        // Values seeded from stored prefs; a successful home reply later replaces them under the
        // same "common_param" key.
        TrackParamManager.getInstance().saveParams("common_param", commonParams);
    }

    /**
     * EventBus calls this on the main thread by its method-name convention. Removing the sticky
     * event stops later registrants from receiving the same data again. Malformed JSON is only
     * logged.
     */
    public void onEventMainThread(HomeDataEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        try {
            if (homePageData == null && event.getData() != null) {
                homePageData = JSONObject.parseObject(event.getData(), HomePageOutData.class);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh and tracking, while isTopLevel runs on every resume
        // but acts only once.
        if (!isHidden()) {
            refreshHomeData();
        }
        isTopLevel();
    }

    private void isTopLevel() {
        LogFacade.warn(TAG, "startLocationAndRecord, locationAndRecordStarted:" + locationStarted);
        if (locationStarted) {
            return;
        }
        locationStarted = true;
        // Posting to the main looper defers the init work until the current resume has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NurseBrowserInitRunnable(this));
    }

    private void refreshHomeData() {
        trackHomePage();
        // Tracking happens at once, while the refresh waits in the root view's message queue.
        rootView.post(new NurseBrowserRefreshRunnable(this));
    }

    protected void loadHomePage() {
        showNotLoginView().getHomePage();
    }

    private void trackHomePage() {
        // Leaving before entering restarts the page-view record on each refresh with current
        // properties. serviceStatus is "jisu_on" when the stored quick consult flag is true and
        // "jisu_off" otherwise, with false as the default.
        UserTrack.leavePage(this);
        String serviceStatus = DoctorPrefs.getInstance().getPerfBoolean("selvodor_quick_consult_state", false) ? "jisu_on" : "jisu_off";
        Map<String, String> properties = new HashMap<>();
        properties.put("doctor_id", String.valueOf(DoctorPrefs.getInstance().getDoctorId()));
        properties.put("table_mode", "WORK_MODE");
        properties.put("service_status", serviceStatus);
        properties.put("home_page_type", "web");
        properties.put("doctor_role", "nurse");
        properties.put("doctor_status", DoctorPrefs.getInstance().getSignedStatus());
        UserTrack.enterPage(this, "a2ox2.Page_Home.0.0", "home", properties);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment drops its currentUrl when paused.
        if (isVisible()) {
            clearCurrentUrl();
        }
    }

    private void clearCurrentUrl(){
        currentUrl = null;
    }

    @Override
    public void onDestroy() {
        // Registrations are removed before super.onDestroy. logoutReceiver is unregistered only if
        // it was set.
        EventBus.getDefault().unregister(this);
        if (patientServiceBusiness != null) {
            patientServiceBusiness.destroy();
        }
        if (lifecycleCallbacks != null) {
            GlobalConfig.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
        // Runs after super.onDestroy and stores null params under the page's spm key.
        TrackParamManager.getInstance().saveParams("a2ox2.Page_Home.0.0", null);
    }

    @Override
    public String getPageName() {
        return "Page_Home";
    }

    @Override
    public String getPageSpmB() {
        return "Page_Home";
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int requestType, MtopResponse response) {
        // A failed home data request clears the stored medal_url to "". Other request types are
        // ignored.
        if (requestType == 1) {//首页数据
            TaoLog2.info(TAG, "get home page data fail");
            SharedPrefsHelper.putPreference(getContext(), "medal_url", "");
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int requestType, Object object) {
        if (requestType == 1) {//首页数据
            TaoLog2.info(TAG, "get home page data success");
            if (object != null) {
                // The cast relies on request type 1 always carrying a HomePageResultData.
                HomePageResultData homePageResultData = (HomePageResultData) object;
                homePageData = homePageResultData.result;
                // A reply without a result stops here with the prefs untouched, though
                // homePageData has already been set to null.
                if (homePageData == null) {
                    return;
                }
                // Role, home URL and nurse config are saved before the disabled-login check, so a
                // disabled account still stores them.
                DoctorPrefs.getInstance().saveRoleAndHomePageUrl(homePageData.role, homePageData.nurseAtHomeUrl);
                DoctorPrefs.getInstance().setNurseConfig(homePageData.nurseConfig);
                // A disabled login shows the dialog and skips workbench mode, doctor info, popups,
                // the cache and tracking.
                if (PortalManager.DISABLE_LOGIN_STATUS.equals(homePageData.disableLogin)) {
                    checkLoginState();
                    return;
                }
                // A missing workbenchMode keeps the mode already stored.
                if (homePageData.workbenchMode != null) {
                    DoctorPrefs.getInstance().setWorkingMode(homePageData.workbenchMode);
                }
                // Doctor info, popups, caching and tracking all require both doctorIsExistDTO and
                // its doctorDTO.
                if (homePageData.doctorIsExistDTO != null && homePageData.doctorIsExistDTO.doctorDTO != null) {
                    FdLoginOutData.DoctorInfo doctorDTO = homePageData.doctorIsExistDTO.doctorDTO;
                    //速问速答开关
                    DoctorPrefs.getInstance().savePerfBoolean("selvodor_quick_consult_state", homePageData.getQuickConsultSwitchState());
                    DoctorPrefs.getInstance().saveDoctorInfo(JSON.toJSONString(homePageData.doctorIsExistDTO), doctorDTO.id, homePageData.doctorIsExistDTO.reviewStatus, doctorDTO.id, doctorDTO.hospitalId,
                        "", homePageData.doctorIsExistDTO.revisitPrescribeIsvDoctor, doctorDTO.name, doctorDTO.pic, doctorDTO.orgType, doctorDTO.settlePattern, doctorDTO.orgShortName, doctorDTO.orgServicePhone);
                    DoctorPrefs.getInstance().saveDepartments(doctorDTO.departName, doctorDTO.secondStDepartName, doctorDTO.firstStDepartName, doctorDTO.secondStDepartId);
                    // Popups are requested only for a non-zero doctor id, through the shared
                    // business instance.
                    if (doctorDTO.getId() != 0) {
                        HomePatientServiceBusiness serviceBusiness = showNotLoginView();
                        serviceBusiness.getHomePagePopups("" + doctorDTO.getId());
                    }
                    //缓存数据
                    HomeCache.getInstance().cacheHomeDataAsync(JSONObject.toJSONString(homePageData));
                    String serviceStatus = homePageData.getQuickConsultSwitchState() ? "jisu_on" : "jisu_off";
                    //设置公共埋点
                    Map<String, String> commonParams = new HashMap<>();
                    // Server values replace those seeded in onCreate; hospital_id is taken from
                    // storeId here.
                    commonParams.put("doctor_id", String.valueOf(doctorDTO.id));
                    commonParams.put("hospital_id", String.valueOf(doctorDTO.storeId));
                    commonParams.put("doctor_status", homePageData.doctorIsExistDTO.reviewStatus);
                    commonParams.put("table_mode", "WORK_MODE");
                    commonParams.put("service_status", serviceStatus);
                    TrackParamManager.getInstance().saveParams("common_param", commonParams);
                }
                if (getActivity() == null || rootView == null) {
                    TaoLog2.warn(TAG, "showData: fragment not attached to Activity");
                    return;
                }
            }
        }
    }

    protected void checkLoginState() {
        // A dialog cannot be shown without a live activity.
        if (isDetached() || getActivity() == null) {
            return;
        }
        // A dialog that is still showing is dismissed first, so repeated disabled replies never
        // stack dialogs.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = new SimpleDialog(getContext(), false, "登录提示",
            "您当前所在的互联网医院入驻协议已失效，请联系客服为您处理", "退出", "联系客服");
        loginDialog.configureAndShow(new NurseBrowserCloseClickListener(this), new LogoutClickListener(this));
    }
}
