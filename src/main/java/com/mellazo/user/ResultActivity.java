/*
 * Shows a loading animation while a single sign-on login result is handled, then closes the
 * screen. onCreate registers a LoginResultReceiver for three local login broadcasts. It then
 * passes the launching intent either to SsoLogin's Alipay callback handler or to its general
 * result handler. The listener callbacks hand successful results to SsoLoginHelper, and on failure
 * or cancel they show a toast and finish. onDestroy removes the receiver from the same broadcast
 * manager.
 */
package com.mellazo.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.model.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.android.SsoLoginHelper;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.login.fragment.SsoRemoteParamImpl;

public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {

    private BroadcastReceiver loginResultReceiver;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(ResourceIds.LayoutRes2.selvodor_login_result);
        showLoadingAnimation();
        this.loginResultReceiver = new LoginResultReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ali.user.sdk.login.SUCCESS");
        filter.addAction("com.ali.user.sdk.login.FAIL");
        filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // Registering with the local broadcast manager means only broadcasts sent inside this app
        // process reach the receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginResultReceiver, filter);

        // Alipay callback intents go to the Alipay handler with this activity as event handler.
        // Any other intent goes to the result handler with this activity as listener.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    private void showLoadingAnimation() {
        ImageView loadingView = (ImageView) findViewById(ResourceIds.IdRes2.loadingView_heart);
        // The cast requires the layout's image to hold an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable ani = (AnimationDrawable) loadingView.getDrawable();
        ani.start();
        ((TextView) findViewById(ResourceIds.IdRes2.start_date)).setText("正在登录...");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only a receiver that onCreate actually created.
        if (loginResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginResultReceiver);
        }
    }

    @Override
    public void onSuccess(Intent intent) {
        // Passes the intent's extras, which may be null, together with a new remote parameter
        // object.
        SsoLoginHelper.handleTaobaoSsoSuccess(this, intent.getExtras(), new SsoRemoteParamImpl());
    }

    @Override
    public void onFail(SSOException exception) {
        // Shows a short toast and closes the screen; onDestroy then removes the receiver.
        Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthSuccess(String authToken) {
        // Only a fixed message is logged, and only when Debuggable reports debug mode; the token
        // value itself is never written.
        if (Debuggable.isDebug()) {
            TaoLog2.debugTagged("Login.ResultActivity", "authToken received");
        }
        // Exchanges the token for a login, using the Alipay SSO key taken from the data provider.
        SsoLoginHelper.loginWithAlipayToken(this, authToken, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
    }

    @Override
    public void alipayAuthDidCancel() {
        // Logs the cancel, tells the user with a toast and closes the screen.
        TaoLog2.info("Login.ResultActivity", "authCancel");
        Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void alipayAuthFailure() {
        // Logs the failure, tells the user with a toast and closes the screen.
        TaoLog2.info("Login.ResultActivity", "authFailure");
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resume a login flow that asked to be continued
        if (requestCode == 257) {
            // Only result code 258 or a cancel can continue the flow; any other result leaves the
            // screen as it is.
            if (resultCode == 258
                    || resultCode == Activity.RESULT_CANCELED) {
                LoginParam loginParam = null;
                if (data != null) {
                    // A failed read or a wrongly typed extra is swallowed, which leaves loginParam
                    // null so nothing continues.
                    try {
                        loginParam = (LoginParam) data.getSerializableExtra("loginParam");
                    } catch (Exception e) {
                    }
                }
                // Continues only when the extern params carry the continueLogin value under the
                // _ap_action key.
                if (loginParam != null && loginParam.externParams != null &&
                        "continueLogin".equals(loginParam.externParams.get("_ap_action"))) {
                    SsoLoginHelper.continueLogin(this, loginParam);
                }
            }
        }
    }
}
