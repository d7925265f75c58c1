/*
 * Sets up the login SDKs once per process and turns their results into app-wide notifications.
 * getInstance builds one instance with the application context, and its constructor runs init with
 * the default provider and appearance. init registers a LoginActionReceiver that posts numbered
 * messages to mainHandler. handleMessage reacts to those codes with EventBus events, analytics and
 * crash-report user updates and local broadcasts, then forwards the code to every Handler
 * registered through the login methods or registerHandler. The static handler pool holds weak
 * references, and entries whose handler was collected are pruned on each notify.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.mtop.UccRemoteLogin;
import com.ali.user.open.ucc.UccService;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ApiDataProvider;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.ManagerAppChecker;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.scan.QrScanFragment;
import com.taobao.mobile.dipei.login.fragment.AliDoctorMobileLoginCustomFragment;
import com.taobao.mobile.dipei.login.fragment.AliDoctorOneKeyLoginFragment;
import com.taobao.mobile.dipei.login.fragment.DefaultLoginGuideFragment;
import com.taobao.mobile.dipei.login.fragment.LoginCustomFragment;
import com.taobao.mobile.dipei.login.fragment.MobileLoginCustomFragment;
import com.taobao.mobile.dipei.login.provider.AliDoctorTaobaoAppProvider;
import com.taobao.mobile.dipei.login.provider.BrireTecDefaultTaobaoAppProvider;
import com.ut.mini.UTAnalytics;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class LoginManager implements Handler.Callback {

    /**
     * Only getInstance assigns this, and only while it is null, under the class lock.
     */
    private static LoginManager instance;

    private Context context;

    //app注册的handler信息，key为handler的toString值
    private static ConcurrentHashMap<String, WeakReference<Handler>> handlerPool = new ConcurrentHashMap<String, WeakReference<Handler>>();

    /**
     * Package-private so LoginActionReceiver can post to it; the constructor creates it on the
     * main looper with this class as the callback, so handleMessage runs on the main thread.
     */
    Handler mainHandler;

    /**
     * Passed with the failure statistic that LoginActionReceiver records for unrecognized actions.
     */
    String pageTag = "";

    /**
     * Appearance for the non-manager app; createAppearanceExtensions sets its custom fragments
     * again on each call.
     */
    private LoginApprearanceExtensions appearanceExtensions = new DefaultLoginAppearance(this);

    /**
     * Static, so it can be set before any instance exists. It must be set before the first
     * getInstance, because the constructor runs init, and init applies it only if it is already
     * non-null.
     */
    private static Class<? extends QrScanFragment> qrScanFragmentClass;

    /**
     * the constructor method for LoginAutoImpl, initializes the login SDK with the default settings
     * 
     * @param context
     *            the application context
     */
    protected LoginManager(Context context) {
        TaoLog2.info("LoginAutoImpl", "new LoginAutoImpl ");
        this.context = context;
        // mainHandler must exist before initDefault, because init registers the receiver that
        // posts to it.
        mainHandler = new WeakHandler(Looper.getMainLooper(), this);
        initDefault();
    }

    /**
     * Only DAILY maps to DEV; ONLINE, PREVIEW and any other value use ONLINE.
     */
    private LoginEnvType getLoginEnvType() {
        LoginEnvType loginEnvType = LoginEnvType.ONLINE;
        switch (GlobalConfig.environment) {
            case ONLINE:
                loginEnvType = LoginEnvType.ONLINE;
                break;
            case PREVIEW:
                loginEnvType = LoginEnvType.ONLINE;
                break;
            case DAILY:
                loginEnvType = LoginEnvType.DEV;
                break;
            default:
                loginEnvType = LoginEnvType.ONLINE;
                break;
        }
        return loginEnvType;
    }

    /**
     * DAILY uses the TEST member SDK environment, and every other environment uses ONLINE.
     */
    private Environment getSdkEnvironment() {
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            return Environment.TEST;
        } else {
            return Environment.ONLINE;
        }
    }

    /**
     * Used by init when no provider is passed: the manager app gets AliDoctorTaobaoAppProvider,
     * and any other build gets BrireTecDefaultTaobaoAppProvider.
     */
    private DefaultTaobaoAppProvider createDefaultProvider() {
        if (ManagerAppChecker.isManagerApp()) {
            return new AliDoctorTaobaoAppProvider();
        } else {
            return new BrireTecDefaultTaobaoAppProvider();
        }
    }

    public static void setQrScanFragment(Class<? extends QrScanFragment> fragmentClass) {
        qrScanFragmentClass = fragmentClass;
    }

    private void initDefault() {
        init(null, null);
    }

    public void init(DefaultTaobaoAppProvider provider, LoginApprearanceExtensions extensions) {
        TaoLog2.info("LoginAutoImpl",
                "login init, TTID: " + GlobalConfig.getUserAgent() + ", version: " + GlobalConfig.getClientId() + ", EnvType:" + getLoginEnvType());
        // Null arguments fall back to createDefaultProvider here and to createAppearanceExtensions
        // below, which is how the constructor's init(null, null) gets the defaults.
        if (provider == null) {
            provider = createDefaultProvider();
        }

        // Member SDK, SNSAuth and Mtop setup runs only for the manager app; the Login and
        // LoginStatus setup after this block runs for both app types.
        if (ManagerAppChecker.isManagerApp()) {
            AliMemberSDK.setEnvironment(getSdkEnvironment());
            //设置要使用的appKey
            ConfigManager.setAppKeyIndex(0, 2);
            AliMemberSDK.init(GlobalConfig.getApplication(), createInitCallback());
            AliMemberSDK.setMasterSite("briretec");
            ApiDataProvider apiDataProvider = ServiceRegistry.getInstance().get(ApiDataProvider.class);
            // Without a registered ApiDataProvider, the domains keep whatever ConfigManager
            // already holds; indexes 0, 1 and 2 feed the daily, pre and online domains.
            if (apiDataProvider != null) {
                //设置各环境使用的域名
                ConfigManager.getInstance().dailyDomain = apiDataProvider.getString(0);
                ConfigManager.getInstance().preDomain = apiDataProvider.getString(1);
                ConfigManager.getInstance().onlineDomain = apiDataProvider.getString(2);
            }
            SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, "", "", "");
            Log.d("SNSAuth", "SNSAuth init success");
            ConfigManager.getInstance().setRegisterSidToMtopDefault(false);

            //设置 Mtop环境
            Mtop mtop = Mtop.instance("havana-instance-taobao", GlobalConfig.getApplication(), GlobalConfig.getUserAgent(),
                    0);
            // The Mtop mode is chosen separately from getSdkEnvironment: PREVIEW passes PREPARE
            // and every other environment passes ONLINE, while the member SDK above uses TEST for
            // DAILY.
            if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
                    mtop.a(EnvModeEnum.ONLINE);//日常环境下也使用线上环境
            } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
                mtop.a(EnvModeEnum.PREPARE);
            } else {
                mtop.a(EnvModeEnum.ONLINE);
            }
            com.taobao.tao.remotebusiness.login.i.a(mtop, UccRemoteLogin.getUccLoginImplWithSite("taobao"));
        }
        Login.init(context, GlobalConfig.getUserAgent(), GlobalConfig.getClientId(), getLoginEnvType(), provider);

        LoginStatus.init(context.getApplicationContext());

        if (extensions == null) {
            extensions = createAppearanceExtensions();
        }

        // A class set through setQrScanFragment is applied to whichever extensions are used,
        // including ones the caller passed in.
        if (null != qrScanFragmentClass) {
            extensions.setFullyCustomizedScanFragment(qrScanFragmentClass);
        }

        AliUserLogin.setLoginAppreanceExtions(extensions);
        // Registered last, so no broadcast reaches mainHandler before the SDKs and appearance are
        // configured.
        LoginBroadcastHelper.registerLoginReceiver(context, new LoginActionReceiver(this));
    }

    InitResultCallback createInitCallback() {
        return new UccInitCallback(this);
    }

    private LoginApprearanceExtensions createAppearanceExtensions() {
        // The manager app gets a new DoctorLoginAppearance on each call, with its mobile and
        // one-key fragments and UccHelperImpl. Otherwise the shared appearanceExtensions field is
        // reused, and its guide, login and mobile fragments are set again.
        if (ManagerAppChecker.isManagerApp()) {
            LoginApprearanceExtensions extensions = new DoctorLoginAppearance(this);
            extensions.setFullyCustomizeMobileLoginFragment(AliDoctorMobileLoginCustomFragment.class);
            extensions.setFullyCustomizedOneKeyLoginFragment(AliDoctorOneKeyLoginFragment.class);
            extensions.setUccHelper(UccHelperImpl.class);
            return extensions;
        } else {
            appearanceExtensions.setFullyCustomizeGuideFragment(DefaultLoginGuideFragment.class);
            appearanceExtensions.setFullyCustomizeLoginFragment(LoginCustomFragment.class);
            appearanceExtensions.setFullyCustomizeMobileLoginFragment(MobileLoginCustomFragment.class);
            return appearanceExtensions;
        }
    }

    /**
     * onLoginSuccess Callback
     */
    final void onLoginSuccess() {
        String nick = getNick();
        String userId = getUserId();
        String eCode = getEcode();
        String sId = getSid();
        String headpicUrl = getHeadPicLink();
        // Values are read from Login when the success broadcast arrives and copied into UserInfo;
        // handleMessage clears UserInfo on logout (code 2).
        UserInfo.getInstance().resetUserInfo(nick, userId, eCode, sId, headpicUrl);
        MonitorHelper.getInstance().commitAlarmSuccess("Login", "Login");
    }

    /**
     * we use the singleton pattern, created with the application context
     *
     * @param context
     * @return
     */
    public static LoginManager getInstance(Context context) {
        // Locks the class so concurrent first calls create one instance. A null context falls back
        // to GlobalConfig's application, and any context is reduced to its application context, so
        // context arguments after the first call are ignored.
        synchronized (LoginManager.class) {
            if (instance == null) {
                if (context == null) {
                    instance = new LoginManager(GlobalConfig.getApplication().getApplicationContext());
                } else {
                    instance = new LoginManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // onekeyLogin
    public String oneKeyLogin(Handler handler) {
        // The return value is always an empty string; the login result arrives later as a Message
        // on the registered handler.
        TaoLog2.info("LoginAutoImpl", "oneKeyLogin with handler");
        // Registering before starting login puts the handler in the pool before any result from
        // this login can be relayed.
        registerHandler(handler);
        startOneKeyLogin(true);
        return "";
    }

    /**
     * the auto oneKeyLogin API which will check the session
     * 
     * @param handler
     * @return null
     */
    public synchronized String oneKeyAutoLogin(Handler handler) {
        TaoLog2.info("LoginAutoImpl", "oneKeyAutologin with handler ");
        autoLoginPending = false;
        registerHandler(handler);
        startOneKeyLogin(false);
        return null;
    }

    private void startOneKeyLogin(boolean resetSession) {
        // Passes pageLoginType = pageOnekeyLogin in the extras; resetSession is true from
        // oneKeyLogin and false from oneKeyAutoLogin.
        Bundle extras = new Bundle();
        extras.putString("pageLoginType", "pageOnekeyLogin");
        Login.login(resetSession, extras);
    }

    private boolean autoLoginPending = false;

    /**
     * the auto login API which will check the session
     * 
     * @param handler
     * @return null
     */
    public synchronized String autoLogin(Handler handler) {
        TaoLog2.info("LoginAutoImpl", "autologin with handler ");
        autoLoginPending = false;
        registerHandler(handler);
        // Passes false, the same flag startOneKeyLogin receives from oneKeyAutoLogin, while
        // loginWithHandler passes true.
        Login.login(false);
        return null;
    }

    public String getSid() {
        // These getters read the current value from Login each time; nothing is cached in this
        // class.
        return Login.getSid();
    }

    public String getHeadPicLink() {
        return Login.getHeadPicLink();
    }

    public String getNick() {
        return Login.getNick();
    }

    public String getUserId() {
        return Login.getUserId();
    }

    public String getEcode() {
        return Login.getEcode();
    }

    /**
     * the login API
     *
     * @param handler
     * @return empty string
     */
    public String loginWithHandler(Handler handler) {
        TaoLog2.info("LoginAutoImpl", "login with handler");
        registerHandler(handler);
        Login.login(true);
        return "";
    }

    public void logout2(Context context) {
        TaoLog2.info("LoginAutoImpl", "code=1000_0，退出登录！！！");
        // Logs out of Login first, then of the member SDK's UccService.
        Login.logout(context);
        AliMemberSDK.getService(UccService.class).logout(context, "taobao");
    }

    /**
     * register the app handler information
     * 
     * @param handler
     */
    public void registerHandler(Handler handler) {
        if (handler != null) {
            // Keyed by handler.toString(), so registering the same handler twice keeps one entry;
            // the weak reference lets a registered handler be collected without being
            // unregistered.
            handlerPool.put(handler.toString(), new WeakReference<Handler>(handler));
        }
    }

    /**
     * remove register the app handler information
     * 
     * @param handler
     */
    public void unregisterHandler(Handler handler) {
        if (handler != null) {
            // Removing a handler that was never registered does nothing, because the map has no
            // such key.
            handlerPool.remove(handler.toString());
        }
    }

    /**
     * 
     * @param what
     *            the message Type No
     * @param result
     *            the message content
     */
    private void notifyHandlers(int what, Object result) {
        TaoLog2.info("LoginAutoImpl", "notifyHandlerPool:" + what);
        if (handlerPool != null && !handlerPool.isEmpty()) {
            //用于保存已经被回收的handler，以便清理掉
            HashSet<String> hashSet = new HashSet<String>();
            //将广播消息推送给每一个已经注册的Handler中
            for (Map.Entry<String, WeakReference<Handler>> entry : handlerPool.entrySet()) {
                Handler handler = entry.getValue().get();
                //此时handler值没有被回收
                if (handler != null) {
                    // Each handler gets its own Message, because one Message can be queued only
                    // once.
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = result;
                    handler.sendMessage(message);
                } else {
                    hashSet.add(entry.getKey());
                }

            }
            //将已经被回收的handle清理掉
            for (String key : hashSet) {
                handlerPool.remove(key);
            }
        }

    }

    /**
     * Runs on the main looper for codes from LoginActionReceiver: 1, 2, 0 and 6 each trigger their
     * side effects, and every code, including 3 and 5, is then forwarded to the registered
     * handlers. Only code 1 forwards msg.obj; every other code forwards null.
     */
    @Override
    public boolean handleMessage(Message msg) {
        TaoLog2.info("LoginAutoImpl", "handleMessage:" + msg.what);
        int what = msg.what;
        Object result = null;
        if (msg.what == 1) {
            result = msg.obj;
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGIN_SUCCESS));
            String nickName = getNick();
            // A blank nick or user id becomes "-" for analytics and crash reports, e.g. a null
            // nick is reported as "-".
            if (nickName == null || nickName.length() == 0) {
                nickName = "-";
            }
            String userId = getUserId();
            if (userId == null || userId.length() == 0) {
                userId = "-";
            }
            UTAnalytics.getInstance().updateUserAccount(nickName, userId, "");

            //关联用户昵称与 MotuCrashReporter
            MotuCrashReporter.getInstance().setUserNick(nickName);

            // LocalBroadcastManager delivers this only to receivers in this process.
            Intent mIntent = new Intent("com.taobao.selvodor.login");//发送本地广播
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(mIntent);
        } else if (msg.what == 2) {
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGOUT));
            // Logout clears the analytics account, the crash-report nick and UserInfo before the
            // handlers are notified.
            UTAnalytics.getInstance().updateUserAccount("", "", "");
            MotuCrashReporter.getInstance().setUserNick(null);
            UserInfo.getInstance().clearUserInfo();

            Intent mIntent = new Intent("com.taobao.selvodor.logout");//发送本地广播
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(mIntent);
        } else if (msg.what == 0) {
            Intent mIntent = new Intent("com.taobao.selvodor.login.failed");//发送本地广播
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(mIntent);
        } else if (msg.what == 6) {
            Intent mIntent = new Intent("com.taobao.selvodor.unregister.success");//发送本地广播
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(mIntent);
        }
        // 通知消息到Handler中
        notifyHandlers(what, result);
        return false;
    }
}
