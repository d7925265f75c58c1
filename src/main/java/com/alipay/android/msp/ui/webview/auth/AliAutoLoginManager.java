/*
 * Obtains a login session for whitelisted web pages from an existing session id and installs the
 * returned cookies into the WebView CookieManager. canAutoLogin decides whether a URL asks for
 * this. autoLoginAlipay runs its work inside a Runnable passed to TaskHelper.execute: it reads the
 * session id and bizFrom from the env provider and answers from AuthCacheManager when a cached
 * login for the same session is still valid. Otherwise it sends an authentication RPC carrying
 * device attributes from extraAttrs. On success, installCookies writes each cookie and returns the
 * ALIPAYJSESSIONID value; the callback then gets the result and AuthCacheManager gets a fresh
 * entry.
 */
package com.alipay.android.msp.ui.webview.auth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.TidHelper;
import com.alipay.android.msp.framework.sys.DeviceInfo;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.UserLocation;
import com.alipay.android.phone.inside.api.IMspEnvProvider;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.android.alibaba.ip.runtime.IpChange;
import com.braletro.FBTools;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AliAutoLoginManager {
    public static transient IpChange $ipChange;
    /**
     * Created once, inside inst, under a class lock that is taken only while the field is still
     * null.
     */
    private static AliAutoLoginManager sInst;
    private List<String> mWhiteList;
    /**
     * Host suffixes. canAutoLogin accepts a host that ends with any of them; because each starts
     * with a dot, a host equal to a suffix without its dot does not match.
     */
    private String[] mWhiteListArr = {".alipay.com", ".alipay.net"};

    private AliAutoLoginManager() {
        initWhiteList();
    }

    public static AliAutoLoginManager inst() {
        IpChange change = $ipChange;
        if (change != null) {
            return (AliAutoLoginManager) change.ipc$dispatch("inst.()Lcom/alipay/android/msp/ui/webview/auth/AliAutoLoginManager;", new Object[0]);
        }
        if (sInst == null) {
            synchronized (AliAutoLoginManager.class) {
                if (sInst == null) {
                    sInst = new AliAutoLoginManager();
                }
            }
        }
        return sInst;
    }

    private void initWhiteList() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initWhiteList.()V", new Object[]{this});
        } else {
            // Arrays.asList gives a fixed-size list backed by mWhiteListArr, so mWhiteList can't
            // grow or shrink.
            this.mWhiteList = Arrays.asList(this.mWhiteListArr);
        }
    }

    /**
     * Returns true only when the query parameter msp_alipay_autologin equals "1" and the host ends
     * with a whitelisted suffix. Example: a whitelisted host with msp_alipay_autologin=0, or with
     * the parameter missing, gives false. An empty URL, or any exception such as a null host
     * reaching endsWith, also gives false.
     */
    public boolean canAutoLogin(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("canAutoLogin.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        }
        boolean z = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.equals(uri.getQueryParameter("msp_alipay_autologin"), "1")) {
                return false;
            }
            Iterator<String> iterator = this.mWhiteList.iterator();
            while (iterator.hasNext()) {
                // The loop continues after a match; the result only depends on whether any suffix
                // matched.
                if (host.endsWith(iterator.next())) {
                    z = true;
                }
            }
            return z;
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
            return false;
        }
    }

    /**
     * All work and the callback run in the Runnable handed to TaskHelper.execute. noCache true
     * skips the cache check and always sends the RPC. A null callback means the result is dropped.
     */
    public void autoLoginAlipay(final Context context, final boolean noCache, final AutoLoginCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("autoLoginAlipay.(Landroid/content/Context;ZLcom/alipay/android/msp/ui/webview/auth/AutoLoginCallback;)V", new Object[]{this, context, new Boolean(noCache), callback});
            return;
        }
        TaskHelper.execute(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange runChange = $ipChange;
                if (runChange != null) {
                    runChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                IMspEnvProvider envProvider = null;
                String taobaoSid = null;
                String bizFrom = null;
                AutoLoginResult autoLoginResult = new AutoLoginResult();
                // If this throws, envProvider or taobaoSid stays null, and the next check turns
                // that into a failure result.
                try {
                    envProvider = InsideOperationService.getInstance().getMspEnvProvider(context);
                    if (envProvider != null) {
                        taobaoSid = envProvider.getSessionId();
                    } else {
                        taobaoSid = null;
                    }
                    if (envProvider != null) {
                        bizFrom = envProvider.getBizFrom();
                    } else {
                        bizFrom = null;
                    }
                } catch (Throwable t) {
                    LogUtil.printExceptionStackTrace(t);
                }
                // Without a provider or session id there is nothing to exchange, so the callback
                // gets RESULT_CODE_FAILED ("1001") and no RPC is made.
                if (envProvider == null || TextUtils.isEmpty(taobaoSid)) {
                    if (callback != null) {
                        autoLoginResult.resultCode = "1001";
                        callback.onAutoLogin(autoLoginResult);
                    }
                    return;
                }
                // A cache hit needs the same session id and an entry still inside
                // AuthCacheManager's validity window. The cached alipaySid is then returned with
                // RESULT_CODE_SUCCESS without any network call.
                if (!noCache && AuthCacheManager.inst().isCacheValid(taobaoSid)) {
                    if (callback != null) {
                        CacheWrap cache = AuthCacheManager.inst().getCache();
                        autoLoginResult.resultCode = "1000";
                        autoLoginResult.alipaySid = cache.alipaySid;
                        cache.taobaoSid = taobaoSid;
                        callback.onAutoLogin(autoLoginResult);
                    }
                    return;
                }
                try {
                    // The RPC takes a JSON array holding one params object: login type, the
                    // session id under passport, scene, bizFrom mapped through H5Utils.getBizFrom
                    // and, if extraAttrs succeeds, an extraAttrs object.
                    JSONArray requestArray = new JSONArray();
                    JSONObject params = new JSONObject();
                    params.put("loginType", (Object) "LOGIN_BY_HAVANA_SESSION");
                    JSONObject passport = new JSONObject();
                    passport.put("sessionId", (Object) taobaoSid);
                    params.put("passport", (Object) passport);
                    params.put("scene", (Object) "LOGIN_FOR_ALIPAY_SESSION");
                    params.put("bizFrom", (Object) H5Utils.getBizFrom(bizFrom));
                    extraAttrs(context, params);
                    requestArray.add(params);
                    JSONObject response = PhoneCashierMspEngine.getMspUtils().executeRpc(false, "alipay.member.authcenter.authentication", requestArray.toJSONString(), -1, null);
                    String resultCode = null;
                    JSONArray cookies = null;
                    if (response != null) {
                        resultCode = response.getString("resultCode");
                        cookies = response.getJSONArray("cookies");
                    }
                    // Success needs resultCode "SUCCESS" and a cookies array. A null response
                    // leaves both null and so counts as failure.
                    if (!TextUtils.equals(resultCode, "SUCCESS") || cookies == null) {
                        autoLoginResult.resultCode = "1001";
                    } else {
                        String alipaySid = AliAutoLoginManager.this.installCookies(context, cookies);
                        autoLoginResult.alipaySid = alipaySid;
                        // Success is reported even when no ALIPAYJSESSIONID cookie was found;
                        // alipaySid is then null and nothing is cached.
                        autoLoginResult.resultCode = "1000";
                        if (!TextUtils.isEmpty(alipaySid)) {
                            CacheWrap cacheWrap = new CacheWrap();
                            // The timestamp set here is what isCacheValid and shouldRefreshCookie
                            // measure age against.
                            cacheWrap.timeStamp = System.currentTimeMillis();
                            cacheWrap.alipaySid = alipaySid;
                            cacheWrap.taobaoSid = taobaoSid;
                            AuthCacheManager.inst().setCache(cacheWrap);
                        }
                    }
                } catch (Throwable t) {
                    // Any throw while building, sending or installing turns the result into
                    // failure, but the callback below is still called exactly once.
                    autoLoginResult.resultCode = "1001";
                    LogUtil.printExceptionStackTrace(t);
                }
                if (callback != null) {
                    callback.onAutoLogin(autoLoginResult);
                }
            }
        });
    }

    /**
     * Fills an extraAttrs object with device and session attributes and puts it into params as the
     * last step. If anything throws first, the error is logged and params is left without
     * extraAttrs, so the request goes out without them.
     */
    private void extraAttrs(Context context, JSONObject params) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("extraAttrs.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, context, params});
            return;
        }
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            JSONObject attrs = new JSONObject();
            PhoneCashierMspEngine.getMspUtils();
            String apdidToken = PhoneCashierMspEngine.getMspBase().getApdidToken(context);
            attrs.put("apdidToken", (Object) apdidToken);
            attrs.put("tid", (Object) TidHelper.getTIDValue(context));
            attrs.put("utdid", (Object) GlobalHelper.getInstance().getUtdid(context));
            attrs.put("clientIp", (Object) H5Utils.getClientIp(context));
            attrs.put("mac", (Object) deviceInfo.getMacAddress());
            attrs.put("mobileModel", (Object) DeviceInfo.getModel());
            attrs.put("isPrisonBreak", DeviceInfo.getRoot());
            // The screen fields are added only when the context is an Activity.
            if (context instanceof Activity) {
                attrs.put("screenWidth", Integer.valueOf(FBTools.getScreenWidth(context)));
                attrs.put("screenHigh", Integer.valueOf(FBTools.getScreenWidth(context)));
            }
            attrs.put("location", (Object) UserLocation.getLocationInfo());
            attrs.put("cellID", Integer.valueOf(H5Utils.getCellId(context)));
            attrs.put("imsi", (Object) deviceInfo.getIMSI());
            attrs.put("imei", (Object) deviceInfo.getIMEI());
            params.put("extraAttrs", (Object) attrs);
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
    }

    /**
     * Builds one cookie string for each entry that has name, value and domain, sets it on
     * CookieManager for that domain, and returns the value of the last nonempty ALIPAYJSESSIONID
     * cookie, or null. Example: {name:"a", value:"1", domain:".d", path:"/", secure:true} becomes
     * "a=1;Path=/;Secure;Domain=.d". Entries missing a required key are skipped, and an entry that
     * throws is logged without stopping the others.
     */
    private String installCookies(Context context, JSONArray cookies) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("installCookies.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONArray;)Ljava/lang/String;", new Object[]{this, context, cookies});
        }
        String alipaySid = null;
        int size = cookies != null ? cookies.size() : 0;
        for (int i = 0; i < size; i++) {
            try {
                StringBuilder sb = new StringBuilder();
                JSONObject cookie = cookies.getJSONObject(i);
                if (cookie.containsKey("name") && cookie.containsKey("value") && cookie.containsKey("domain")) {
                    String name = H5Utils.getString(cookie, "name");
                    String value = H5Utils.getString(cookie, "value");
                    String domain = H5Utils.getString(cookie, "domain");
                    sb.append(name).append("=").append(value).append(";");
                    if (cookie.containsKey("path")) {
                        sb.append("Path").append("=").append(H5Utils.getString(cookie, "path")).append(";");
                    }
                    if (cookie.containsKey("maxAge")) {
                        sb.append("Max-Age").append("=").append(H5Utils.getInt(cookie, "maxAge")).append(";");
                    }
                    if (cookie.containsKey("ageSeconds")) {
                        int ageSeconds = H5Utils.getInt(cookie, "ageSeconds");
                        Date date = new Date();
                        date.setTime(date.getTime() + ((long) ageSeconds));
                        date.toGMTString();
                    }
                    if (H5Utils.getBoolean(cookie, "secure", false)) {
                        sb.append("Secure").append(";");
                    }
                    if (H5Utils.getBoolean(cookie, "httpOnly", false)) {
                        sb.append("HTTPOnly").append(";");
                    }
                    sb.append("Domain").append("=").append(domain);
                    CookieManager.getInstance().setCookie(domain, sb.toString());
                    if (TextUtils.equals(name, "ALIPAYJSESSIONID") && !TextUtils.isEmpty(value)) {
                        alipaySid = value;
                    }
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
        }
        // The flush runs even when cookies is null or no cookie was written.
        flushCookie(context);
        return alipaySid;
    }

    /**
     * Persists cookies. Below API 21 this goes through CookieSyncManager, which must be created
     * before getInstance; from API 21 on it uses CookieManager.flush. Errors are only logged.
     */
    private void flushCookie(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("flushCookie.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
                return;
            }
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }
}
