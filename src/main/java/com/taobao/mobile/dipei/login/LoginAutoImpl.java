/*
 * Wraps the login library as one shared instance per process. Construction creates a main-looper
 * handler and runs init. init picks the login and account environments from
 * GlobalConfig.environment, sets up the member SDK when ApplicationUtils.isAliDoctor() is true,
 * initialises Login and registers a login broadcast receiver. The receiver turns each login action
 * into an integer code and sends it to the handler, so handleMessage runs on the main thread.
 * handleMessage updates analytics, crash reporting and UserInfo, sends a local broadcast and
 * forwards the code to each live listener in handlerPool. The codes are 1 success, 2 logout, 3
 * cancel, 5 user login, 6 account cancelled and 0 unhandled action.
 */
package com.taobao.mobile.dipei.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.jsbridge.UccJsBridge;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IMtopProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.ApplicationUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.utils.Utils;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.thread.LoginThreadHelper;
import com.taobao.mobile.dipei.login.fragment.AliDoctorMobileLoginCustomFragment;
import com.taobao.mobile.dipei.login.fragment.AliDoctorOneKeyLoginFragment;
import com.taobao.mobile.dipei.login.fragment.DefaultLoginGuideFragment;
import com.taobao.mobile.dipei.login.fragment.LoginCustomFragment;
import com.taobao.mobile.dipei.login.fragment.MobileLoginCustomFragment;
import com.taobao.mobile.dipei.login.provider.AliDoctorTaobaoAppProvider;
import com.taobao.mobile.dipei.login.provider.BrireTecDefaultTaobaoAppProvider;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 登录模块入口功能类
 */
public class LoginAutoImpl implements Handler.Callback {

    /**
     * When this static field is non-null, every method of the class hands its call and arguments
     * to it and returns that result instead of running its own body; the same pattern repeats in
     * each anonymous class below.
     */
    public static transient IpChange $ipChange;

    /**
     * Action strings of the local broadcasts that handleMessage sends through
     * LocalBroadcastManager after login success, account cancellation, logout and an unhandled
     * login action.
     */
    public static final String INTENT_ACTION_LOGIN = "com.taobao.selvodor.login";
    public static final String INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS = "com.taobao.selvodor.unregister.success";
    public static final String INTENT_ACTION_LOGOUT = "com.taobao.selvodor.logout";
    public static final String INTENT_ACTION_LOGIN_FAILED = "com.taobao.selvodor.login.failed";

    /**
     * 登录结果监听 Handler 池，以弱引用保存
     */
    private static ConcurrentHashMap<String, WeakReference<Handler>> handlerPool = new ConcurrentHashMap<String, WeakReference<Handler>>();

    /**
     * 操作对象
     */
    private static LoginAutoImpl login;

    /**
     * Context used for Login.init, LoginStatus.init and receiver registration; getInstance always
     * passes an application context here.
     */
    private Context mContext;

    // 登录轨迹上下文
    private String mAutoLoginTrace = "";

    /**
     * WeakHandler bound to the main looper with this object as its callback, so the codes the
     * login receiver sends are handled in handleMessage on the main thread.
     */
    private Handler handler;

    // 用户获取用户信息
    private boolean userLogin = false;

    /**
     * Flag for initialized
     */
    private boolean mIsInitialized = false;

    /**
     * Shared appearance object for the non-AliDoctor case; getLoginAppearance sets its three
     * custom fragments each time it runs and returns this same instance, and it never asks for a
     * dark status bar.
     */
    private LoginApprearanceExtensions mDefaultLoginAppExtensions = new LoginApprearanceExtensions() {
        public static transient IpChange $ipChange;

        @Override
        public boolean isNeedDarkStatusBarMode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isNeedDarkStatusBarMode.()Z", new Object[] { this })).booleanValue();
            }
            return false;
        }
    };

    /**
     * Maps the app environment to the login library's: ONLINE and PREVIEW give ONLINE, DAILY gives
     * DEV, and any other value falls back to ONLINE.
     */
    private LoginEnvType getLoginEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginEnvType) ipChange.ipc$dispatch("getLoginEnv.()Lcom/taobao/login4android/constants/LoginEnvType;", new Object[] { this });
        }
        switch (GlobalConfig.environment) {
            case ONLINE:
                return LoginEnvType.ONLINE;
            case PREVIEW:
                // 预上线连接线上账号体系;
                return LoginEnvType.ONLINE;
            case DAILY:
                return LoginEnvType.DEV;
            default:
                return LoginEnvType.ONLINE;
        }
    }

    /**
     * Same mapping as getLoginEnv but for the member SDK, where DAILY gives TEST instead of DEV.
     */
    private Environment getUccEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Environment) ipChange.ipc$dispatch("getUccEnv.()Lcom/ali/user/open/core/config/Environment;", new Object[] { this });
        }
        switch (GlobalConfig.environment) {
            case ONLINE:
                return Environment.ONLINE;
            case PREVIEW:
                // 预上线连接线上账号体系;
                return Environment.ONLINE;
            case DAILY:
                return Environment.TEST;
            default:
                return Environment.ONLINE;
        }
    }

    /**
     * Builds a new provider on every call, choosing AliDoctorTaobaoAppProvider when
     * ApplicationUtils.isAliDoctor() is true and BrireTecDefaultTaobaoAppProvider otherwise; init
     * uses it only when no provider is passed in.
     */
    private DefaultTaobaoAppProvider getAppProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DefaultTaobaoAppProvider) ipChange.ipc$dispatch("getAppProvider.()Lcom/taobao/login4android/login/DefaultTaobaoAppProvider;", new Object[] { this });
        }
        if (ApplicationUtils.isAliDoctor()) {
            return new AliDoctorTaobaoAppProvider();
        } else {
            return new BrireTecDefaultTaobaoAppProvider();
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[] { this });
            return;
        }
        // Passing two nulls makes init fall back to getAppProvider and getLoginAppearance.
        init(null, null);
    }

    public void init(DefaultTaobaoAppProvider longinProvider, LoginApprearanceExtensions longfinAppreanranceExt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/login4android/login/DefaultTaobaoAppProvider;Lcom/ali/user/mobile/common/api/LoginApprearanceExtensions;)V", new Object[] { this, longinProvider, longfinAppreanranceExt });
        } else {
            // Logs the user agent, client id and login environment, the same values passed to
            // Login.init below.
            TaoLog.Logv("LoginAutoImpl", "login init, TTID: " + GlobalConfig.getUserAgent() + ", version: " + GlobalConfig.getClientId() + ", EnvType:" + getLoginEnv());

            if (longinProvider == null) {
                longinProvider = getAppProvider();
            }

            // Member SDK setup runs only for AliDoctor; its environment is set before
            // AliMemberSDK.init, and the init result only reaches the logs and UccJsBridge through
            // getInitResultCallback.
            if (ApplicationUtils.isAliDoctor()) {
                AliMemberSDK.setEnvironment(getUccEnv());
                ConfigManager.setAppKeyIndex(0, 2);
                AliMemberSDK.init(GlobalConfig.getApplication(), getInitResultCallback());
                AliMemberSDK.setMasterSite("briretec");
                // 设置SiteDomain
                IMtopProvider mtopProvider = AHProviderContainer.getInstance().get(IMtopProvider.class);
                // Domains are copied only when an IMtopProvider is registered, with index 0 taken
                // as daily, 1 as pre and 2 as online; otherwise ConfigManager keeps its existing
                // values.
                if (mtopProvider != null) {
                    ConfigManager.getInstance().dailyDomain = mtopProvider.getEnvDomain(0);
                    ConfigManager.getInstance().preDomain = mtopProvider.getEnvDomain(1);
                    ConfigManager.getInstance().onlineDomain = mtopProvider.getEnvDomain(2);
                }

                // sns对接,初始化淘宝登录功能,不使用
                SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, "", "", "");
                Log.d("SNSAuth", "SNSAuth init success");

            }

            // Login初始化
            Login.init(mContext, GlobalConfig.getUserAgent(), GlobalConfig.getClientId(), getLoginEnv(), longinProvider);
            // LoginStatus is given the application context even when mContext is another context.
            LoginStatus.init(mContext.getApplicationContext());

            // 设置界面扩展接口
            AliUserLogin.setLoginAppreanceExtions(longfinAppreanranceExt == null ? getLoginAppearance() : longfinAppreanranceExt);

            // 注册登录广播消息线程RECEIVER
            LoginBroadcastHelper.registerLoginReceiver(mContext, new BroadcastReceiver() {
                public static transient IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[] { this, context, intent });
                        return;
                    }
                    if (intent != null) {
                        String actionString = intent.getAction();
                        TaoLog.Logi("LoginAutoImpl", "Process=" + LoginThreadHelper.getCurProcessName(context) + ", onReceive| action : "
                                + actionString);

                        // Extras are flattened to text for the log and for the failure report in
                        // the default branch.
                        String data = Utils.bundleToString(intent.getExtras());
                        TaoLog.Logi("LoginAutoImpl", "onReceive|data:" + data);
                        // The action string must match a LoginAction constant name for the switch
                        // below.
                        LoginAction action = LoginAction.valueOf(actionString);
                        if (action != null) {
                            Message msg = Message.obtain();
                            // -1 marks "nothing to send"; only NOTIFY_RESET_STATUS leaves it
                            // unchanged, so that action reaches neither handleMessage nor any
                            // listener.
                            msg.what = -1;
                            switch (action) {
                                case NOTIFY_LOGIN_SUCCESS:
                                    msg.what = 1;
                                    // 设置登录上下文
                                    handleLoginSuccess();

                                    break;
                                case NOTIFY_LOGIN_CANCEL:
                                    msg.what = 3;
                                    break;
                                case NOTIFY_LOGOUT:
                                    msg.what = 2;
                                    break;
                                case NOTIFY_USER_LOGIN:
                                    msg.what = 5;
                                    break;
                                case NOTIFY_RESET_STATUS:
                                    // 终止等待状态信息
                                    break;
                                case NOTIFY_H5_CANCEL_SITE_ACCOUNT_SUCCESS:
                                    // H5注销站点账号成功，进行账号注销逻辑
                                    msg.what = 6;
                                    break;
                                default:
                                    // Any other action counts as a failure: it is reported to
                                    // MotuHelper and TBS with the current time and becomes code 0,
                                    // which handleMessage turns into INTENT_ACTION_LOGIN_FAILED.
                                    MotuHelper.getInstance().commitFail("Login", "Login", actionString, data);
                                    msg.what = 0;
                                    // onReceiverAction fail
                                    TBS.Ext.commitEvent("AutoLogin", 4, "AUTO_LOGIN", mAutoLoginTrace, "ERR",
                                            new String[] { new Date(System.currentTimeMillis()).toString() });
                                    break;
                            }
                            // Codes 0 to 6 are queued on the main-looper handler; the message
                            // carries no obj.
                            if (msg.what >= 0) {
                                handler.sendMessage(msg);
                            }
                        }
                    }

                }
            });

        }

    }

    /**
     * Returns a new callback per call; on success it hooks up UccJsBridge's data provider, and on
     * failure it only logs the reason, so nothing here retries or reports to callers.
     */
    public InitResultCallback getInitResultCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InitResultCallback) ipChange.ipc$dispatch("getInitResultCallback.()Lcom/ali/user/open/core/callback/InitResultCallback;", new Object[] { this });
        }
        return new InitResultCallback() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.()V", new Object[] { this });
                } else {
                    Log.d("UccInit", "Ucc init success");
                    TaoLog.Logv("LoginAutoImpl", "Ucc init success");
                    UccJsBridge.getInstance().setUccDataProvider();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFailure.(ILjava/lang/String;)V", new Object[] { this, new Integer(i), s });
                } else {
                    Log.d("UccInit", "Ucc init failed reason：" + s);
                    TaoLog.Logv("LoginAutoImpl", "Ucc init failed reason：" + s);
                }
            }
        };
    }

    /**
     * For AliDoctor a fresh appearance object is built with the AliDoctor mobile and one-key
     * fragments and UccHelperImpl; otherwise the shared mDefaultLoginAppExtensions gets the guide,
     * login and mobile fragments.
     */
    private LoginApprearanceExtensions getLoginAppearance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginApprearanceExtensions) ipChange.ipc$dispatch("getLoginAppearance.()Lcom/ali/user/mobile/common/api/LoginApprearanceExtensions;", new Object[] { this });
        }
        if (ApplicationUtils.isAliDoctor()) {
            LoginApprearanceExtensions appExtensions = new LoginApprearanceExtensions() {
                public static transient IpChange $ipChange;

                @Override
                public boolean isNeedDarkStatusBarMode() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("isNeedDarkStatusBarMode.()Z", new Object[] { this })).booleanValue();
                    }
                    return false;
                }
            };
            appExtensions.setFullyCustomizeMobileLoginFragment(AliDoctorMobileLoginCustomFragment.class);
            appExtensions.setFullyCustomizedOneKeyLoginFragment(AliDoctorOneKeyLoginFragment.class);
            appExtensions.setUccHelper(UccHelperImpl.class);

            return appExtensions;
        } else {
            mDefaultLoginAppExtensions.setFullyCustomizeGuideFragment(DefaultLoginGuideFragment.class);
            mDefaultLoginAppExtensions.setFullyCustomizeLoginFragment(LoginCustomFragment.class);
            mDefaultLoginAppExtensions.setFullyCustomizeMobileLoginFragment(MobileLoginCustomFragment.class);

            return mDefaultLoginAppExtensions;
        }
    }

    /**
     * Copies the session from Login into the UserInfo singleton and records a success with
     * MotuHelper; getHeadUrl also reads from Login.
     */
    private void handleLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleLoginSuccess.()V", new Object[] { this });
            return;
        }
        String nick = Login.getNick();
        UserInfo.getInstance().resetUserInfo(nick, Login.getUserId(), Login.getEcode(), Login.getSid(), getHeadUrl());

        // 提交埋点
        MotuHelper.getInstance().commitSuccess("Login", "Login");

    }

    /**
     * Lazily creates the single shared instance under a class lock; a null context falls back to
     * the application from GlobalConfig, and later calls return the same instance whatever context
     * they pass.
     */
    public static LoginAutoImpl getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginAutoImpl) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/taobao/mobile/dipei/login/LoginAutoImpl;", new Object[] { context });
        }
        synchronized (LoginAutoImpl.class) {
            if (login == null) {
                if (context == null) {
                    login = new LoginAutoImpl(GlobalConfig.getApplication().getApplicationContext());
                } else {
                    login = new LoginAutoImpl(context.getApplicationContext());
                }
            }
        }
        return login;
    }

    /**
     * handler must be assigned before init() because the receiver registered there sends its codes
     * through it.
     */
    public LoginAutoImpl(Context context) {
        TaoLog.Logd("LoginAutoImpl", "new LoginAutoImpl ");
        mContext = context;
        handler = new WeakHandler(Looper.getMainLooper(), this);
        init();
    }

    /**
     * Registers the listener, then starts a one-key login with true as the flag; always returns an
     * empty string, so results only arrive through the listener.
     */
    public String oneKeyLogin(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("oneKeyLogin.(Landroid/os/Handler;)Ljava/lang/String;", new Object[] { this, handler });
        }
        TaoLog.Logv("LoginAutoImpl", "oneKeyLogin with handler");
        addLoadedListener(handler);
        oneKeyLogin(true);

        return "";
    }

    /**
     * Synchronized on this instance; same flow as oneKeyLogin(Handler) but passes false as the
     * flag and returns null.
     */
    public synchronized String oneKeyAutologin(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("oneKeyAutologin.(Landroid/os/Handler;)Ljava/lang/String;", new Object[] { this, handler });
        }
        TaoLog.Logv("LoginAutoImpl", "oneKeyAutologin with handler ");
        userLogin = false;
        addLoadedListener(handler);
        oneKeyLogin(false);
        return null;
    }

    /**
     * The bundle tags the request with pageLoginType pageOnekeyLogin, and the flag is passed
     * through unchanged as the first argument of Login.login.
     */
    private void oneKeyLogin(boolean email) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("oneKeyLogin.(Z)V", new Object[] { this, new Boolean(email) });
            return;
        }
        Bundle extBundle = new Bundle();
        extBundle.putString("pageLoginType", "pageOnekeyLogin");
        Login.login(email, extBundle);
    }

    /**
     * Registers the listener, then calls Login.login(false); returns null, with the outcome
     * reported only through the listener.
     */
    public synchronized String autologin(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("autologin.(Landroid/os/Handler;)Ljava/lang/String;", new Object[] { this, handler });
        }
        TaoLog.Logv("LoginAutoImpl", "autologin with handler ");
        userLogin = false;
        addLoadedListener(handler);
        Login.login(false);
        return null;
    }

    /**
     * 获取已保存的sid
     */
    public String getSid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[] { this });
        }
        String sid = Login.getSid();
        TaoLog.Logv("LoginAutoImpl", "getSid: " + sid);
        return sid;
    }

    /**
     * Head picture link straight from Login with no logging; handleLoginSuccess stores it in
     * UserInfo.
     */
    public String getHeadUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[] { this });
        }
        return Login.getHeadPicLink();
    }

    /**
     * Read directly from Login on each call, so it reflects the current session; handleMessage
     * replaces null or empty with "-" before passing it on.
     */
    public String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[] { this });
        }
        String nick = Login.getNick();
        TaoLog.Logv("LoginAutoImpl", "getNick: " + nick);
        return nick;
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[] { this });
        }
        String userId = Login.getUserId();
        TaoLog.Logv("LoginAutoImpl", "getUserId: " + userId);
        return userId;
    }

    /**
     * 获取已保存的ecode
     */
    public String getEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getEcode.()Ljava/lang/String;", new Object[] { this });
        }
        TaoLog.Logv("LoginAutoImpl", "getEcode");
        return Login.getEcode();
    }

    /**
     * Same as autologin but calls Login.login(true), is not synchronized and returns an empty
     * string.
     */
    public String login(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("login.(Landroid/os/Handler;)Ljava/lang/String;", new Object[] { this, handler });
        }
        TaoLog.Logv("LoginAutoImpl", "login with handler");
        addLoadedListener(handler);
        Login.login(true);
        return "";
    }

    /**
     * Logs out through Login.logout with the given context; the resulting logout broadcast becomes
     * code 2 in handleMessage.
     */
    public void setWeedOut(Context activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWeedOut.(Landroid/content/Context;)V", new Object[] { this, activity });
            return;
        }
        TaoLog.Logv("LoginAutoImpl", "setWeedOut");
        Login.logout(activity);
    }

    /**
     * Listeners are keyed by handler.toString(), so adding the same handler twice keeps one entry;
     * only a weak reference is held, and entries stay until deleteLoadedListener removes them or
     * notifyHandlerPool finds them collected.
     */
    public void addLoadedListener(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLoadedListener.(Landroid/os/Handler;)V", new Object[] { this, handler });
            return;
        }
        if (handler != null) {
            handlerPool.put(handler.toString(), new WeakReference<Handler>(handler));
        }
    }

    /**
     * Removal uses the same toString key as addLoadedListener; a null handler is ignored.
     */
    public void deleteLoadedListener(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteLoadedListener.(Landroid/os/Handler;)V", new Object[] { this, handler });
            return;
        }
        if (handler != null) {
            handlerPool.remove(handler.toString());
        }
    }

    /**
     * Sends what and obj to every handler still reachable, each in its own Message, since a
     * Message can be queued only once.
     */
    private void notifyHandlerPool(int what, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyHandlerPool.(ILjava/lang/Object;)V", new Object[] { this, new Integer(what), obj });
            return;
        }
        TaoLog.Logv("LoginAutoImpl", "notifyHandlerPool:" + what);
        if (handlerPool == null || handlerPool.isEmpty())
            return;
        HashSet<String> removeHandlers = new HashSet<String>();
        Handler cur_handler;
        for (Map.Entry<String, WeakReference<Handler>> temp : handlerPool.entrySet()) {
            // A null referent means the handler was garbage collected; its key is gathered here
            // and removed after the loop.
            cur_handler = temp.getValue().get();
            if (cur_handler != null) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = obj;
                cur_handler.sendMessage(msg);
                continue;
            }
            removeHandlers.add(temp.getKey());
        }
        // 延时或分次removeHandler?
        for (String key : removeHandlers) {
            handlerPool.remove(key);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[] { this, msg })).booleanValue();
        }
        // Runs on the main looper for codes from the login receiver; after the case-specific work
        // below, every code, including 3 and 5, is forwarded to the listener pool.
        TaoLog.Logv("LoginAutoImpl", "handleMessage:" + msg.what);

        int what = msg.what;
        Object data = null;
        // Only on success is msg.obj forwarded; for other codes listeners receive null.
        if (msg.what == 1) {
            data = msg.obj;
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGIN_SUCCESS));
            String nick = getNick();
            // Empty or missing nick and user id become "-" before reaching UTAnalytics; for
            // example, a null user id is sent as "-".
            if (nick == null || "".equals(nick)) {
                nick = "-";
            }
            String userid = getUserId();
            if (userid == null || "".equals(userid)) {
                userid = "-";
            }
            UTAnalytics.getInstance().updateUserAccount(nick, userid, "");
            MotuCrashReporter.getInstance().setUserNick(nick);
            Intent refreshIntent = new Intent(INTENT_ACTION_LOGIN);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(refreshIntent);
        } else if (msg.what == 2) {
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGOUT));
            // Logout clears the analytics account, the crash-report nick and UserInfo before
            // announcing INTENT_ACTION_LOGOUT.
            UTAnalytics.getInstance().updateUserAccount("", "", "");
            MotuCrashReporter.getInstance().setUserNick(null);
            UserInfo.getInstance().clearUserInfo();
            Intent refreshIntent = new Intent(INTENT_ACTION_LOGOUT);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(refreshIntent);
        } else if (msg.what == 0) {
            Intent failedIntent = new Intent(INTENT_ACTION_LOGIN_FAILED);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(failedIntent);
        } else if (msg.what == 6) {
            // 账号注销成功，发送广播
            Intent accountCancelIntent = new Intent(INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(accountCancelIntent);
        }
        // Listeners are notified after the EventBus post and the local broadcast, so both have
        // already been sent when a listener sees the code.
        notifyHandlerPool(what, data);
        // Returning false leaves the message unclaimed by this callback, so the handler's own
        // handling may still run.
        return false;
    }

}
