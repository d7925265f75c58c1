/*
 * Holds the app's web container configuration as a lazily created singleton and starts the
 * WindVane SDK from it. The setters return the instance for chaining. Those that store values must
 * run before initialize, since initialize copies the app tag and key pair into the app params and
 * initWindVane reads packageAppEnabled and prefetchList; others pass their argument straight to
 * other static holders. initialize sets the global config, runs initWindVane, registers the
 * plugins and then applies the URL matcher when host, rule and param are all set.
 */
package com.taobao.selvodor.webview;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.UCHASettings;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVUrlMatchUtils;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.webview.WVSchemeInterceptService;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.uitils.ThreadDispatcher;
import com.briretec.client.webview.security.AuthPreprocessor;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.pha.PHAInitializer;
import com.uc.alijkwebview.taobao.utils.DefaultInterceptorProvider;
import com.uc.alijkwebview.taobao.utils.ShareManager;
import com.uc.alijkwebview.taobao.utils.StatsDelegate;
import com.uc.alijkwebview.taobao.utils.StatsDispatcher;
import com.uc.alijkwebview.taobao.utils.UrlInterceptor;
import com.uc.alijkwebview.taobao.utils.Navigator;
import com.uc.alijkwebview.taobao.utils.ParamsHandler;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;
import com.taobao.selvodor.webview.jsbridge.JKPluginManager;
import com.uc.webview.export.extension.UCCore;

import java.util.List;

public class WebViewSdkInitializer {
    /**
     * Read once at class load; turns WindVane logging on for debuggable builds.
     */
    private static final boolean debugEnabled = GlobalConfig.isDebuggable();
    /**
     * Filled by initialize and setUcHaSettings, then handed to WindVaneSDK.init.
     */
    private WVAppParams appParams = new WVAppParams();
    private String ucAppKey;
    private String ucAppSecret;
    /**
     * Default tag; setAppTag must run before initialize to take effect.
     */
    private String appTag = "AK";
    private boolean packageAppEnabled;
    private String matchHost;
    private String matchRule;
    private String matchParam;

    private WebViewSdkInitializer() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures there is only one.
     */
    private static class SingletonHolder {
        static WebViewSdkInitializer instance = new WebViewSdkInitializer();
    }

    public static WebViewSdkInitializer getInstance() {
        return SingletonHolder.instance;
    }

    public void initialize(Context context) {
        // The page preprocessor is registered before the SDK starts.
        WVJsbridgeService.registerJsBridgePagePreprocessors(new AuthPreprocessor());
        android.taobao.windvane.config.GlobalConfig.zType = "3";
        UCCore.setForbidHomoDisabler(context, true);
        WindVaneSDK.openLog(debugEnabled);
        WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        appParams.appKey = GlobalConfig.appKey;
        Log.i("AHWebViewInit", "app key is " + GlobalConfig.appKey);
        appParams.appTag = appTag;
        appParams.appVersion = GlobalConfig.getClientId();
        appParams.ttid = GlobalConfig.getChannelId();
        appParams.useGlobalUrlConfig = true;
        // Both entries are null when setUcAppKeySecret was never called.
        appParams.ucsdkappkeySec = new String[]{ucAppKey, ucAppSecret};
        initWindVane(context, appParams);
        // the full plugin set first; the container's own registrations after it keep their names
        JKPluginManager.initPlugins();
        PluginRegistry.registerAll();

        // The matcher is configured only when all three values are non-empty.
        if (!TextUtils.isEmpty(matchHost)
                && !TextUtils.isEmpty(matchRule)
                && !TextUtils.isEmpty(matchParam)) {
            Log.i("AHWebViewInit", "setUrlMatcherConfig:" + matchHost + " " + matchRule + " " + matchParam);
            WVUrlMatchUtils.getInstance().urlMatcherConfig(matchHost, matchRule, matchParam, false);
        }


    }

    /**
     * Writes into appParams directly, so it must be called before initialize.
     */
    public WebViewSdkInitializer setUcHaSettings(UCHASettings ucHaSettings) {
        appParams.ucHASettings = ucHaSettings;
        return this;
    }

    public WebViewSdkInitializer setAppTag(String appTag) {
        this.appTag = appTag;
        return this;
    }

    public String getAppTag() {
        return appTag;
    }

    /**
     * Stores nothing on this object; the delegate goes to StatsDispatcher at once.
     */
    public WebViewSdkInitializer setDeviceListener(StatsDelegate deviceListener) {
        StatsDispatcher.setDelegate(deviceListener);
        return this;
    }

    public WebViewSdkInitializer setUcAppKeySecret(String ucAppKey, String ucAppSecret) {
        this.ucAppKey = ucAppKey;
        this.ucAppSecret = ucAppSecret;
        return this;
    }

    public WebViewSdkInitializer setPackageAppEnabled(boolean enabled) {
        packageAppEnabled = enabled;
        return this;
    }

    public WebViewSdkInitializer setUserListener(ParamsHandler listener) {
        ShareManager.setUserListener(listener);
        return this;
    }

    private Navigator navigator;

    /** The app's navigation, for pages that open app routes; kept for the container. */
    public WebViewSdkInitializer setNavigationRouter(Navigator navigator) {
        this.navigator = navigator;
        return this;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public WebViewSdkInitializer setUtilsCallback(UrlInterceptor interceptor) {
        DefaultInterceptorProvider.setInterceptor(interceptor);
        return this;
    }

    /**
     * The core event callback is registered before WindVaneSDK.init; the APIs, monitor, upload
     * service, debug, interceptors, package app config and config manager follow. Package apps
     * start only if setPackageAppEnabled(true) was called first. The zcache task is posted with a
     * 3000 ms delay, and only when prefetchList has entries.
     */
    public void initWindVane(Context context, WVAppParams params) {
        WVCoreSettings.getInstance().setCoreEventCallback(new UcCoreEventCallback(this));
        WindVaneSDK.init(context, params);
        WVAPI.setup();
        WVMonitor.init();

        WVCamera.registerUploadService(TBUploadService.class);
        WVDebug.init();

        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        if (packageAppEnabled) {
            WVPackageAppManager.getInstance().init(context, true);
        }

        TBJsApiManager.initJsApi();
        TBConfigManager.getInstance().init(context);
        WVURLInterceptService.registerWVURLIntercepter(new WVURLIntercepterDefault());

        // Casts the application context, which the platform supplies as the Application.
        PHAInitializer.initialize(((Application)context.getApplicationContext()));

        if(prefetchList != null && prefetchList.size() > 0){
            ThreadDispatcher.postDelayed(1, new ZCachePrefetchTask(this), 3000L);
        }

    }

    /**
     * Package-private so ZCachePrefetchTask can read it; when it is null or empty, initWindVane
     * posts no task.
     */
    List<String> prefetchList;
}
