/*
 * Shows a loading animation while a single sign-on login completes, then closes itself. onCreate
 * registers a local receiver for the login SUCCESS, FAIL and NETWORK_ERROR actions, each of which
 * finishes the activity. It then passes the launching intent either to the auth-callback handler
 * or to the generic result handler of SsoLogin. onSuccess, alipayAuthSuccess and onActivityResult
 * continue the login through TBSsoLogin, while onFail, alipayAuthDidCancel and alipayAuthFailure
 * show a toast and finish. onDestroy unregisters the receiver, and every method first defers to
 * the static $ipChange hook when it is set.
 */
package com.briretec.assistant;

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

/**
 * 结果Activity
 * 
 */
public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {

    /**
     * When this is non-null, each method below passes its signature string, receiver and arguments
     * to the hook's ipc$dispatch and returns at once, skipping its own body.
     */
    public static transient IpChange $ipChange;

    private Context           context;
    /**
     * Kept so onDestroy can unregister the exact receiver instance that onCreate registered.
     */
    private BroadcastReceiver mLoginReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
            return;
        }

        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.selvodor_login_result);
        // initView needs the layout set on the line above; otherwise findViewById returns null and
        // the getDrawable call throws.
        initView();
        // All three watched actions close the screen. Any other action would be ignored, though
        // the filter below admits only these three.
        mLoginReceiver = new BroadcastReceiver() {
            public static transient IpChange $ipChange;

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                                          new Object[] { this, arg0, arg1 });
                    return;
                }

                if ("com.ali.user.sdk.login.SUCCESS".equals(arg1.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(arg1.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(arg1.getAction())) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ali.user.sdk.login.SUCCESS");
        filter.addAction("com.ali.user.sdk.login.FAIL");
        filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // Registered with the application context's local manager, so only broadcasts sent in this
        // process through LocalBroadcastManager arrive. onDestroy must unregister through the same
        // manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, filter);
        // The launching intent decides the path. An auth callback goes to handleAlipaySSOIntent
        // with this activity passed as the event handler; any other intent goes to
        // handleResultIntent.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[] { this });
            return;
        }

        // The view's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
        // start() begins the frame loop.
        ImageView localLoadingView = (ImageView) findViewById(R.id.loadingView_heart);
        AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
        frameAnimation.start();
        TextView dateTextView = ((TextView) findViewById(R.id.start_date));
        // Replaces whatever the layout put in this TextView with a fixed in-progress message.
        dateTextView.setText("正在登录...");
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[] { this });
            return;
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }

        // The receiver is removed after super.onDestroy. The null check covers an onCreate that
        // was routed to the hook and never created the receiver.
        super.onDestroy();
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
    }

    /**
     * Uses the result intent's extras as the login data and supplies device and app identifiers
     * through an anonymous ISsoRemoteParam. data must be non-null, or getExtras throws
     * NullPointerException.
     */
    @Override
    public void onSuccess(Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onSuccess.(Landroid/content/Intent;)V", new Object[] { this, data });
            return;
        }

        Bundle extras = data.getExtras();
        // Each getter reads from the data provider or the info singletons when it is called, not
        // when this object is built.
        TBSsoLogin.login(this, extras, new ISsoRemoteParam() {
            public static transient IpChange $ipChange;

            @Override
            public String getTtid() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getTtid.()Ljava/lang/String;", new Object[] { this });
                }

                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getImei() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getImei.()Ljava/lang/String;", new Object[] { this });
                }

                return DataProviderFactory.getDataProvider().getImei();
            }

            @Override
            public String getImsi() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getImsi.()Ljava/lang/String;", new Object[] { this });
                }

                return DataProviderFactory.getDataProvider().getImsi();
            }

            @Override
            public String getServerTime() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getServerTime.()Ljava/lang/String;", new Object[] { this });
                }

                // Returns the four-letter string "null", not a null reference, so callers see a
                // non-null value.
                return "null";
            }

            @Override
            public String getDeviceId() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[] { this });
                }

                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getAppKey() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[] { this });
                }

                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getApdid.()Ljava/lang/String;", new Object[] { this });
                }

                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getUmidToken.()Ljava/lang/String;",
                                                          new Object[] { this });
                }

                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getAtlas.()Ljava/lang/String;", new Object[] { this });
                }

                // Yields "daily" only when the provider's environment type equals the SDK value of
                // LoginEnvType.DEV; every other environment gives an empty string.
                return DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ? "daily"
                    : "";
            }
        });
    }

    /**
     * Any SSO failure shows a short toast and closes the activity; the exception itself is not
     * inspected.
     */
    @Override
    public void onFail(SSOException exception) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onFail.(Lcom/taobao/android/sso/v2/launch/exception/SSOException;)V",
                                  new Object[] { this, exception });
            return;
        }

        Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Exchanges the received token for a login, using a DES key fetched from the data provider at
     * call time. The token itself is never logged: only the fact that it arrived is logged, and
     * only in debug builds.
     */
    @Override
    public void alipayAuthSuccess(final String authToken) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("alipayAuthSuccess.(Ljava/lang/String;)V", new Object[] { this, authToken });
            return;
        }

        if (Debuggable.isDebug()) {
            TaoLog.Logd("Login.ResultActivity", "authToken received");
        }
        String alipaySsoDesKey = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
        TBSsoLogin.loginWithAuthCode(this, authToken, alipaySsoDesKey);
    }

    @Override
    public void alipayAuthDidCancel() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("alipayAuthDidCancel.()V", new Object[] { this });
            return;
        }

        TaoLog.Logi("Login.ResultActivity", "authCancel");
        Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Mirrors alipayAuthDidCancel with a different log message and toast; both finish the
     * activity.
     */
    @Override
    public void alipayAuthFailure() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("alipayAuthFailure.()V", new Object[] { this });
            return;
        }

        TaoLog.Logi("Login.ResultActivity", "authFailure");
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Handles only request code 257 with result 258, 259 or RESULT_CANCELED. In that case, a
     * serializable loginParam extra whose externParams map holds _ap_action = continueLogin
     * resumes the login through loginAfterH5. For example, result 259 with _ap_action absent does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this,
                    new Integer(requestCode), new Integer(resultCode), data });
            return;
        }

        if (requestCode == 257 && (resultCode == 258
            || resultCode == Activity.RESULT_CANCELED || resultCode == 259)) {
            // Starts as null, so a missing extra or a failed cast falls through the null check
            // below.
            LoginParam loginParam = null;
            if (data != null) {
                try {
                    loginParam = (LoginParam)data.getSerializableExtra("loginParam");
                } catch (Exception e) {
                    // an unreadable extra is treated as missing
                }
                // externParams is checked first because calling get on a null map would throw.
                if (loginParam != null && loginParam.externParams != null) {
                    if ("continueLogin".equals(loginParam.externParams
                        .get("_ap_action"))) {
                        TBSsoLogin.loginAfterH5(this, loginParam);
                    }
                }
            }
        }
    }

    /**
     * Lets the hook invoke this class's superclass methods. The hash of name selects onResume,
     * onDestroy or onCreate, with args[0] used as the Bundle. An unmatched name throws
     * InstantReloadException carrying the name and its hash.
     */
    public static Object ipc$super(ResultActivity activity, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/briretec/assistant/ResultActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, passes unchanged through rethrow$, so callers see the
            // original exception rather than a wrapper.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T is erased, so a checked exception is thrown without being declared.
     * The RuntimeException return type only lets callers write throw rethrow$(...); the method
     * never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super on an instance, so ipc$super reaches the Activity versions
     * through these helpers. This bypasses this class's overrides and their hook checks.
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
