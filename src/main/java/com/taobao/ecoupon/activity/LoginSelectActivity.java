/*
 * Login entry screen, reached by the route "/account_route/login". It starts a login through
 * loginHelper and registers a local receiver for the login and login-failed broadcasts.
 * getConversationInfo hides the login button and requests home page data. On success with remote
 * code 1, a doctor whose reviewStatus is "NOT_APPLY" is sent to the enrolment web page. Any other
 * doctor has their info, role and home URL stored in DoctorPrefs and is sent to the workbench
 * activity resolved from that role. Missing data, code-1 errors and a blank enrolment URL show a
 * toast and log out, while error code 48 goes straight to the workbench.
 */
package com.taobao.ecoupon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.lights.login.UccLoginHelper;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.orderprompt.ActivityClassResolver;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import mtopsdk.mtop.domain.MtopResponse;

@Route(path = "/account_route/login")
public class LoginSelectActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

    /** Log tag. */
    final String className = getClass().getSimpleName();

    private TextView loginButton;

    private TextView devConfigButton;

    private HomePatientServiceBusiness business;
    private FdLoginOutData loginInfo;
    private HomePageOutData homePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. It gives dark status bar icons and
        // lets the layout draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarHelper.init(this);
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.jk_login_select);
        hideActionBar();
        initViews();

        // Silent mode schedules the delayed automatic login first; the normal login call below
        // runs in every case.
        if (GlobalConfig.silentMode) {
            getContainer();
        }

        loginHelper.login(false);
    }

    public void initViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.selvodor.login");
        filter.addAction("com.taobao.selvodor.login.failed");
        // The receiver is registered with the application-wide LocalBroadcastManager, and
        // onDestroy unregisters it from the same instance. loginReceiver is a field initializer,
        // so it is already set when this runs.
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).registerReceiver(loginReceiver, filter);

        loginButton = (TextView) findViewById(R.id.fd_login);
        loginButton.setOnClickListener(this);
        loginButton.setVisibility(View.VISIBLE);

        devConfigButton = (TextView) findViewById(R.id.go_dev_config);
        devConfigButton.setOnClickListener(this);
        // Any environment other than ONLINE shows the button that opens the debug tools screen by
        // class name.
        if (GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE) {
            devConfigButton.setVisibility(View.VISIBLE);
        }

        // business
        business = new HomePatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    public void getConversationInfo() {
        if (business != null) {
            beginAudioUpload();
            // The button stays hidden while the request is pending; onError makes it visible
            // again.
            loginButton.setVisibility(View.GONE);
            TaoLog2.info(className, "code=1000_16，getHomePage()");
            business.getHomePage();
        }
    }

    /**
     * monkey test auto login
     */
    private void getContainer() {
        TaoLog2.info(className, "autoLoginForMonkeyTest() called with: monkey switch = " + GlobalConfig.silentMode);
        // The automatic login only runs when no user is logged in. It is posted 3000 ms later on
        // the Handler of the thread that called onCreate.
        if (!UserInfo.getInstance().isLogin() && GlobalConfig.silentMode) {
            Handler handler = new Handler();
            handler.postDelayed(new LoginSelectEasyLoginRunnable(this), 3000);
        }
    }

    /**
     * Built at construction time, so it is non-null before initViews registers it.
     */
    BroadcastReceiver loginReceiver = new LoginSelectLoginReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(loginReceiver);
        }
        if (business != null) {
            // With business null, getConversationInfo becomes a no-op after destroy.
            business = null;
        }
        loginInfo = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fd_login) {
            // Resets the helper's processing flag before calling login(false) again, so a manual
            // tap can retry.
            loginHelper.setLoginProcessing(false);
            loginHelper.login(false);
        } else if (view.getId() == R.id.go_dev_config) {
            ActivityJumpUtil.getInstance().openActivityByName(getActivity(), "com.briretec.debug_tools.activity.TestMainActivity");
        }
    }

    @Override
    public void onError(RemoteRequest request, Object remoteData, int remoteCode, MtopResponse returnMsg) {
        showError();
        loginButton.setVisibility(View.VISIBLE);
        // Code 1 errors log the user out with the server message. Code 48 goes to the workbench
        // using whatever role and URL DoctorPrefs already holds.
        if (remoteCode == 1) {
            showErrorAndLogout(returnMsg.getRetMsg());
        } else if (remoteCode == 48) {
            navigateToWorkbench();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object remoteData, int remoteCode, Object returnData) {
        if (request != null && returnData != null) {
            // Any exception from JSON formatting is printed and ignored, so logging cannot stop
            // the handling below.
            try {
                String msg = String.format("code=1000_30，网络接口返回[api=%s, data=%s]", request.getApiName(), JSONObject.toJSON(returnData));
                TaoLog2.info(className, msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showError();
        LogFacade.logd(className, "onSuccess  requestType: " + remoteCode);
        if (remoteCode == 1) {
            // Code 1 results are cast to HomePageResultData; its result holds both the doctor data
            // and the role settings.
            HomePageResultData resultData = (HomePageResultData) returnData;
            homePage = resultData.result;
            if (homePage != null && homePage.doctorIsExistDTO != null) {
                loginInfo = homePage.doctorIsExistDTO;
                if ("NOT_APPLY".equals(loginInfo.reviewStatus)) {
                    TaoLog2.info(className, "code=1000_21，handleNotEnterAction()");
                    navigateToDoctorEnter();
                } else {
                    // Must run before navigateToWorkbench, which reads the role and home page URL
                    // that saveLoginInfo stores in DoctorPrefs.
                    saveLoginInfo();
                    navigateToWorkbench();
                }
                // The watermark text is set in both branches, including the enrolment path.
                TiledTextDrawable.defaultText = loginInfo.waterMark;
            } else {
                TaoLog2.info(className, "code=1000_24，handleEmptyLoginInfo()");
                showErrorAndLogout("数据异常，请联系客服");
            }
        }
    }

    private void saveLoginInfo() {
        // When doctor data is present, ConsultSdk is told the user and doctor ids, a UCC login is
        // tried, and the doctor and working mode are saved. Without doctor data, an empty role
        // only produces a toast.
        if (loginInfo.doctorDTO != null) {

            FdLoginOutData.DoctorInfo info = loginInfo.doctorDTO;
            ConsultSdk.onLogin(UserInfo.getInstance().getUserId(), String.valueOf(info.id));
            UccLoginHelper.getInstance().tryLogin();
            DoctorPrefs.getInstance().saveDoctorInfo(JSON.toJSONString(loginInfo), info.getId(), loginInfo.reviewStatus, info.getId(),
                info.getStoreId(), info.firstStDepartId, loginInfo.revisitPrescribeIsvDoctor, info.name, info.pic, info.orgType,info.settlePattern,info.orgShortName,info.orgServicePhone);
            DoctorPrefs.getInstance().setWorkingMode(homePage.workbenchMode);
        } else if (TextUtils.isEmpty(homePage.role)){
            DialogHelper.showToastOrNetworkError("数据异常，请联系客服");
        }
        // Role, home URL and nurse config are saved whenever homePage exists, even when no doctor
        // data came back.
        if (homePage != null) {
            DoctorPrefs.getInstance().saveRoleAndHomePageUrl(homePage.role, homePage.nurseAtHomeUrl);
            DoctorPrefs.getInstance().setNurseConfig(homePage.nurseConfig);
        }

    }

    private void showErrorAndLogout(String msg) {
        DialogHelper.showShortToast(this, msg);
        clearLoginAndLogout();
    }

    private void clearLoginAndLogout() {
        TaoLog2.info(className, "code=1000_29，退出登录！！！");
        DoctorPrefs.getInstance().clearDoctorInfo();
        // Doctor info is cleared from DoctorPrefs first, so a later login starts without stale
        // data.
        loginHelper.logout((Context) null);
    }

    private void navigateToWorkbench() {
        Intent intent = new Intent();
        Intent intent1 = getIntent();
        // Extras from the launching intent are copied so the workbench gets the same arguments.
        if (intent1.getExtras() != null) {
            intent.putExtras(intent1.getExtras());
        }

        Pair<String, String> roleAndHomePageUrl = DoctorPrefs.getInstance().getRoleAndHomePageUrl();
        // The target class comes from the stored role, and the stored URL is passed as "url". Both
        // are read from DoctorPrefs, not from homePage.
        intent.setClassName(getPackageName(), ActivityClassResolver.getInstance().getActivityClassName(roleAndHomePageUrl.first));
        // The authorize list is only attached when it has at least one entry.
        if (loginInfo != null && loginInfo.doctorAuthorizeList != null && loginInfo.doctorAuthorizeList.size() > 0) {
            intent.putParcelableArrayListExtra("authorizeDialog", loginInfo.doctorAuthorizeList);
        }
        intent.putExtra("url", roleAndHomePageUrl.second);
        if (homePage != null) {
            intent.putExtra("workbench_mode", homePage.workbenchMode);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make every finish, including the one after navigating to the workbench,
        // close without a transition.
        overridePendingTransition(0, 0);
    }

    private void navigateToDoctorEnter() {
        // A missing enrolment URL logs out instead of opening an empty page.
        if (TextUtils.isEmpty(loginInfo.doctorEnterUrl)) {
            showErrorAndLogout("入驻链接异常，请联系客服");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BROWSER_INIT_URL", loginInfo.doctorEnterUrl);
        // This screen is not finished here, unlike the workbench path.
        ActivityJumpUtil.getInstance().openActivityWithBundle(this, EnterWebviewActivity.class, bundle);
    }
}
