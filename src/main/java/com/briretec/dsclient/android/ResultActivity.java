/*
 * Shows a loading screen while a single sign-on result passed in by Intent is finished, then
 * closes itself. onCreate registers a local receiver for three login outcome broadcasts, and any
 * of them finishes the activity. It then sends the Intent either to the Alipay callback path, with
 * this activity as its IAlipayAuthEventHandler, or to the general result path, whose listener
 * methods are onSuccess and onFail. Success hands off to TBSsoLogin; failure and cancel show a
 * short toast and finish. Each lifecycle, view and callback method first checks the static
 * $ipChange hook and, when it is set, forwards the call there instead of running its own body.
 */
package com.briretec.dsclient.android;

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
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.constants.LoginEnvType;

public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
    /**
     * Hot-patch hook shared by all instances and all methods below; it stays null unless a patch
     * sets it, and only then does dispatch replace the local code.
     */
    public transient static IpChange $ipChange;
    private Context context;
    /**
     * Created in onCreate and removed in onDestroy; it stays null if onCreate's own body never
     * ran, which is why onDestroy checks for null.
     */
    private BroadcastReceiver mLoginReceiver;

    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The forwarded call replaces the whole method, so the early return also skips
            // super.onCreate and the receiver setup below.
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.selvodor_login_result);
        // Must follow setContentView, because initView looks up views that only exist once the
        // layout is inflated.
        initView();
        this.mLoginReceiver = new BroadcastReceiver() {
            public transient static IpChange $ipChange;

            // Each of the three outcome actions closes the screen; the filter below only delivers
            // those actions.
            public void onReceive(Context arg0, Intent arg1) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, arg0, arg1});
                } else if ("com.ali.user.sdk.login.SUCCESS".equals(arg1.getAction())) {
                    ResultActivity.this.finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(arg1.getAction())) {
                    ResultActivity.this.finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(arg1.getAction())) {
                    ResultActivity.this.finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // The receiver is registered on the application context's LocalBroadcastManager, matching
        // the one onDestroy unregisters from. It is registered before the Intent is handled, so it
        // is already listening when any login work starts.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mLoginReceiver, intentFilter);
        // Alipay callbacks come back through alipayAuthSuccess, alipayAuthDidCancel or
        // alipayAuthFailure; any other result Intent goes to handleResultIntent.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    /**
     * Starts the heart image's frame animation and sets the status text; the cast throws
     * ClassCastException if that image's drawable is not an AnimationDrawable.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        ((AnimationDrawable) ((ImageView) findViewById(R.id.loadingView_heart)).getDrawable()).start();
        ((TextView) findViewById(R.id.start_date)).setText("正在登录...");
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The receiver is unregistered after super.onDestroy.
        super.onDestroy();
        if (this.mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mLoginReceiver);
        }
    }

    public void onSuccess(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // Passes the result extras to TBSsoLogin.login with an anonymous ISsoRemoteParam, whose
        // getters read each value when called rather than copying it now.
        TBSsoLogin.login(this, intent.getExtras(), new ISsoRemoteParam() {
            public transient static IpChange $ipChange;

            @Override
            public String getTtid() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getTtid.()Ljava/lang/String;", new Object[]{this});
                }
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getImei() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getImei.()Ljava/lang/String;", new Object[]{this});
                }
                return DataProviderFactory.getDataProvider().getImei();
            }

            @Override
            public String getImsi() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getImsi.()Ljava/lang/String;", new Object[]{this});
                }
                return DataProviderFactory.getDataProvider().getImsi();
            }

            @Override
            public String getServerTime() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getServerTime.()Ljava/lang/String;", new Object[]{this});
                }
                // Returns the four-letter text "null", not a null reference.
                return "null";
            }

            @Override
            public String getDeviceId() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[]{this});
                }
                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getAppKey() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
                }
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getApdid.()Ljava/lang/String;", new Object[]{this});
                }
                // Apdid comes from AlipayInfo and the umid token from AppInfo, while the other
                // identifiers come from the data provider.
                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getUmidToken.()Ljava/lang/String;", new Object[]{this});
                }
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getAtlas.()Ljava/lang/String;", new Object[]{this});
                }
                // Only the DEV environment maps to "daily"; any other env type returns an empty
                // string.
                if (DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
                    return "daily";
                }
                return "";
            }
        });
    }

    public void onFail(SSOException e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFail.(Lcom/taobao/android/sso/v2/launch/exception/SSOException;)V", new Object[]{this, e});
            return;
        }
        // e may be null, and then the generic failure text is kept.
        Context applicationContext = getApplicationContext();
        String errMsg = "手淘授权失败";
        // 504 means the user cancelled the authorization
        if (e != null && 504 == e.getCode()) {
            errMsg = "手淘授权取消";
        }
        // Duration 0 is Toast.LENGTH_SHORT. The toast uses the application context, so it stays on
        // screen after finish() closes this activity.
        Toast.makeText(applicationContext, errMsg, 0).show();
        finish();
    }

    public void alipayAuthSuccess(String authToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("alipayAuthSuccess.(Ljava/lang/String;)V", new Object[]{this, authToken});
            return;
        }
        // Only the fact that a token arrived is logged, and only in debug builds; the token value
        // is never written.
        if (Debuggable.isDebug()) {
            TaoLog.Logd("Login.ResultActivity", "authToken received");
        }
        // Logs in with the auth code and the SSO DES key from the data provider. The activity does
        // not finish here; the receiver closes it when an outcome broadcast arrives.
        TBSsoLogin.loginWithAuthCode(this, authToken, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
    }

    public void alipayAuthDidCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("alipayAuthDidCancel.()V", new Object[]{this});
            return;
        }
        // Cancel and failure differ only in log tag and toast text, and both close the screen.
        TaoLog.Logi("Login.ResultActivity", "authCancel");
        Toast.makeText(getApplicationContext(), "支付宝授权取消", 0).show();
        finish();
    }

    public void alipayAuthFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("alipayAuthFailure.()V", new Object[]{this});
            return;
        }
        TaoLog.Logi("Login.ResultActivity", "authFailure");
        Toast.makeText(getApplicationContext(), "支付宝授权失败", 0).show();
        finish();
    }

    /**
     * Only request 257 with result 258, 0 or 259 and non-null data goes on. For example, request
     * 257, result 259 and data whose loginParam has _ap_action "continueLogin" reaches
     * loginAfterH5, while result 1 or null data does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else if (requestCode == 257 && ((resultCode == 258 || resultCode == 0 || resultCode == 259) && data != null)) {
            LoginParam param = null;
            try {
                // Any exception while reading the extra is swallowed, which leaves param null so
                // the check below returns.
                param = (LoginParam) data.getSerializableExtra("loginParam");
            } catch (Exception e) {
            }
            // Returns early on a missing param, missing externParams or any _ap_action other than
            // "continueLogin".
            if (param == null || param.externParams == null || !"continueLogin".equals(param.externParams.get("_ap_action"))) {
                return;
            }
            // Resumes the login with the param recovered from the returned page.
            TBSsoLogin.loginAfterH5(this, param);
        }
    }

    // Lets a hot patch call the superclass implementations by signature
    public static Object ipc$super(ResultActivity activity, String signature, Object... args) {
        try {
            // Dispatches on the signature's hashCode, and each case calls one super$ helper. An
            // unmatched hash throws InstantReloadException, which names the signature, its hash
            // and this class.
            switch (signature.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    // The caller must pass a Bundle, or null, as the first argument.
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/briretec/dsclient/android/ResultActivity"));
            }
            // Always null, because all three targets are void.
            return null;
        } catch (Throwable thrown) {
            // Sends the original Throwable on unchanged, checked or not, without wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * T is erased at runtime, so the cast does nothing and any Throwable is thrown without a
     * checked-exception declaration. The RuntimeException return type lets callers write "throw
     * rethrow$(...)", so the compiler sees that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Activity's version directly, skipping this class's override and its $ipChange check,
     * so ipc$super cannot loop back into the patch.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
