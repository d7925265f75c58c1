/*
 * Finishes a single-sign-on login that another app hands back to this screen. onCreate shows a
 * loading animation, registers a local receiver for the login SDK's success, fail and
 * network-error broadcasts, and routes the launching intent to one of two SsoLogin handlers with
 * this activity as the callback target. The IAlipayAuthEventHandler and ILoginListener methods
 * then pass the received credentials on to TBSsoLogin, or show a toast and finish on cancel or
 * failure. The screen closes when one of the registered broadcasts arrives or when a failure path
 * calls finish, and onDestroy removes the receiver that onCreate registered.
 */
package com.briretec.bbclient.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.LoginParam;
import com.briretec.manager.R;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.constants.LoginEnvType;

/**
 * 处理手淘及支付宝授权登录结果
 */
public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
    /**
     * Null until onCreate assigns it, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver mLoginReceiver;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.selvodor_login_result);

        // Must run after setContentView, because initView looks up views from that layout and
        // findViewById would return null before it.
        initView();

        // Each of the three actions only closes this screen, so success, failure and network error
        // are not told apart here.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                    finish();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // Registered on the application context's LocalBroadcastManager, so only in-process
        // broadcasts reach it; onDestroy must unregister it with the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, intentFilter);

        // The launching intent picks the path: an Alipay auth callback goes to
        // handleAlipaySSOIntent with this as the IAlipayAuthEventHandler, and anything else goes
        // to handleResultIntent with this as the ILoginListener.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    private void initView() {
        ImageView loadingImg = (ImageView) findViewById(R.id.loadingView_heart);
        // The cast assumes the layout gives this ImageView an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable loadingAnimate = (AnimationDrawable) loadingImg.getDrawable();
        loadingAnimate.start();
        TextView tvTitle = (TextView) findViewById(R.id.start_date);


        tvTitle.setText("正在登录...");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
    }

    @Override
    public void onSuccess(final Intent ssoLoginIntent) {
        // The extras of the SSO result intent go whole to TBSsoLogin.login, together with an
        // object that supplies device and app parameters.
        final Bundle extras = ssoLoginIntent.getExtras();
        // Each getter reads the data provider or the info singletons when it is called, not when
        // this object is built.
        TBSsoLogin.login(this, extras, new ISsoRemoteParam() {
            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getImei() {
                return DataProviderFactory.getDataProvider().getImei();
            }

            @Override
            public String getImsi() {
                return DataProviderFactory.getDataProvider().getImsi();
            }

            @Override
            public String getServerTime() {
                return "null";
            }

            @Override
            public String getDeviceId() {
                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                // Returns "daily" only when the provider's env type equals the DEV SDK env type;
                // every other environment gets an empty string.
                return DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ? "daily" : "";
            }
        });
    }

    @Override
    public void onFail(SSOException e) {
        String strError = "";
        // A null exception falls into the failure branch; only code 504 gets the cancel message.
        if (e != null && 504 == e.getCode()) {
            strError = "手淘授权取消";
        } else{
            strError = "手淘授权失败";
        }

        // The toast uses the application context, so it can stay on screen after finish closes
        // this activity.
        Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
        finish();
        return;
    }

    @Override
    public void alipayAuthSuccess(String authCode) {
        // The auth code itself is not logged; debug builds only note that one arrived.
        if(Debuggable.isDebug()){
            TaoLog.Logd("Login.ResultActivity",  "authToken received");
        }
        String alipaySecretKey = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
        // This method does not finish the activity; it stays open until a registered broadcast
        // arrives or another path calls finish.
        TBSsoLogin.loginWithAuthCode(this, authCode, alipaySecretKey);
    }

    @Override
    public void alipayAuthDidCancel() {
        TaoLog.Logi("Login.ResultActivity",  "authCancel");
        Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthFailure() {
        TaoLog.Logi("Login.ResultActivity",  "authFailure");
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 257 with a result code of 258, 0 or 259 is handled; every other result
        // is ignored.
        if (requestCode == 257 && (resultCode == 258 || resultCode == 0
                || resultCode == 259)) {
            LoginParam mLoginParam = null;
            if(data != null){
                try{
                    // If reading the extra throws, mLoginParam stays null and the login is not
                    // resumed.
                    mLoginParam = (LoginParam) data.getSerializableExtra("loginParam");
                }catch (Exception e){

                }

                // Login resumes only when externParams maps _ap_action to "continueLogin"; a
                // missing map or key skips it.
                if(mLoginParam != null && mLoginParam.externParams != null &&
                        "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))){
                    TBSsoLogin.loginAfterH5(this, mLoginParam);
                }
            }

        }
    }
}
