/*
 * Turns a router url into an Intent and starts it, choosing among system, Weex, browser, Flutter,
 * locator-resolved and portal fallback targets. The open methods call getIntent, copy extras from
 * a Bundle or from a Map converted by mapToBundle, add the url's spm query value through
 * addSpmToIntent, then start the activity. getIntent tests the url in a fixed order, and the
 * scheme and host fields, changeable through setScheme and setHost, decide which urls count as
 * native pages. One resource locator is created lazily under mLock and shared by all callers.
 * Whenever $ipChange is non-null, each method passes its arguments to ipc$dispatch under a
 * signature string and returns that result instead of running its own body.
 */
package com.taobao.selvodor.reslocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.resourcelocator.IProxy;
import com.alibaba.android.resourcelocator.IResourceLocator;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.alibaba.android.resourcelocator.impl.ResourceLocator;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.statistics.JKSpmUtil;
import com.taobao.selvodor.utils.ApplicationUtils;
import com.taobao.selvodor.utils.JKUriUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Util {
    /**
     * When non-null, every method in this class forwards to this object and skips its own logic.
     */
    public static transient IpChange $ipChange;
    /**
     * Public key for the message extra that getDefaultIntent puts on the portal intent, so the
     * receiving activity can read it by this name.
     */
    public static final String DEFAULT_RES_LOCATE_NOTIFY = "DEFAULT_RES_LOCATE_NOTIFY";
    /**
     * Stays null until initResourceLocator succeeds; getCurAppHostIntent reads it without taking
     * mLock.
     */
    private static IResourceLocator mLocator;
    private static String TAG = "PageRouter";
    /**
     * Guards creation of mLocator so concurrent first calls register the proxy and build the
     * locator only once.
     */
    private static Object mLock = new Object();
    /**
     * Default host of native urls; getIntent and getWeexIntent compare against it through getHost,
     * so setHost changes routing for later calls.
     */
    private static String host = "page.selvodor";
    private static String scheme = "selvodor";
    /**
     * First path segment that marks a native url as a Flutter page, checked by getFlutterPageName.
     */
    public static String FLUTTER_PATH = "flutter";
    /**
     * Extra keys read by the Flutter container for the page name, the full url and the parameters.
     */
    public static String PAGE_NAME_EXTRA = "flutter_page_name_extra";
    public static String PAGE_URL_EXTRA = "flutter_page_url_extra";
    public static String PAGE_PARA_EXTRA = "flutter_page_para_extra";

    /**
     * Idempotent: once a locator exists, later calls only return true. A null context with no
     * locator yet returns false and creates nothing.
     */
    public static boolean initResourceLocator(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("initResourceLocator.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else {
            synchronized(mLock) {
                if(mLocator == null && context != null) {
                    Proxy mProxy = new Proxy(context);
                    // The proxy is registered before the locator is built; getPageConfigMap and
                    // getCurAppHostIntent later fetch it back through ProxyFactory.getProxy.
                    ProxyFactory.registerProxy(mProxy);
                    mLocator = new ResourceLocator(context);
                }
                return mLocator != null;
            }
        }
    }

    /**
     * Same as the Bundle overload with no extras.
     */
    public static void openSelvodor(Context context, String routerUrl, boolean newTask) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("openSelvodor.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{context, routerUrl, Boolean.valueOf(newTask)});
        } else {
            openSelvodor(context, routerUrl, newTask, (Bundle)null);
        }
    }

    /**
     * The Map goes through mapToBundle, so values of types it cannot store are dropped. Nothing
     * starts unless the context is an Activity, because only an Activity can receive a result.
     */
    public static void openSelvodorWithMapForResult(Context context, int reqCode, String routerUrl, boolean newTask, Map params) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("openSelvodorWithMapForResult.(Landroid/content/Context;ILjava/lang/String;ZLjava/util/Map;)V", new Object[]{context, Integer.valueOf(reqCode), routerUrl, Boolean.valueOf(newTask), params});
        } else {
            Intent intent = getIntent(context, routerUrl, newTask);
            if(intent != null && params != null) {
                Bundle bundle = mapToBundle(params);
                intent.putExtras(bundle);
            }

            if(intent != null && context instanceof Activity) {
                // Runs after the params are copied, so a non-empty spm in the url replaces any
                // "spm" entry from the Map.
                addSpmToIntent(intent, routerUrl);
                ((Activity)context).startActivityForResult(intent, reqCode);
            }

        }
    }

    /**
     * A null context or an intent getIntent cannot build, such as a portal class that fails to
     * load, ends silently with nothing started.
     */
    public static void openSelvodor(Context context, String routerUrl, boolean newTask, Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("openSelvodor.(Landroid/content/Context;Ljava/lang/String;ZLandroid/os/Bundle;)V", new Object[]{context, routerUrl, Boolean.valueOf(newTask), bundle});
        } else {
            Intent intent = getIntent(context, routerUrl, newTask);
            if(intent != null && bundle != null) {
                intent.putExtras(bundle);
            }

            if(intent != null) {
                // Reads spm from the caller's routerUrl, not from the url getIntent rewrote, so an
                // spm that getIntent fell back to does not become an extra here.
                addSpmToIntent(intent, routerUrl);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Like openSelvodorWithMapForResult without extras; a non-Activity context starts nothing.
     */
    public static void openSelvodorForResult(Context context, int reqCode, String routerUrl, boolean newTask) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("openSelvodorForResult.(Landroid/content/Context;ILjava/lang/String;Z)V", new Object[]{context, Integer.valueOf(reqCode), routerUrl, Boolean.valueOf(newTask)});
        } else {
            Intent intent = getIntent(context, routerUrl, newTask);
            if(intent != null && context instanceof Activity) {
                addSpmToIntent(intent, routerUrl);
                ((Activity)context).startActivityForResult(intent, reqCode);
            }

        }
    }

    /**
     * Copies the spm query parameter of the url into an "spm" extra; an absent or empty value
     * leaves the intent unchanged.
     */
    private static void addSpmToIntent(Intent intent, String routerUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addSpmToIntent.(Landroid/content/Intent;Ljava/lang/String;)V", new Object[]{intent, routerUrl});
        } else if(intent != null) {
            String spm = JKUriUtil.getQueryParameter(routerUrl, "spm");
            if(!TextUtils.isEmpty(spm)) {
                intent.putExtra("spm", spm);
            }

        }
    }

    /**
     * Checks run in this order and the first match wins: empty url, mailto or tel, Weex markers,
     * http, foreign scheme, foreign host, Flutter path, then the resource locator. For example,
     * with the default scheme and host, a url whose path is flutter/home reaches getFlutterIntent
     * with page name "home".
     */
    public static Intent getIntent(Context context, String routerUrl, boolean newTask) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getIntent.(Landroid/content/Context;Ljava/lang/String;Z)Landroid/content/Intent;", new Object[]{context, routerUrl, Boolean.valueOf(newTask)});
        }
        TaoLog.Logi(TAG, "router:" + routerUrl);
        if (context == null) {
            return null;
        }
        String originUrl = routerUrl;
        // Null or empty urls open the portal rather than failing.
        if (TextUtils.isEmpty(routerUrl)) {
            return getDefaultIntent(context, newTask);
        }
        // Case-sensitive prefixes; these urls skip prefix rewriting and spm handling and become a
        // plain VIEW intent.
        if (routerUrl.startsWith("mailto:") || routerUrl.startsWith("tel:")) {
            return getSystemIntent(routerUrl);
        }
        // Legacy web prefixes become native prefixes here, so such urls are routed as native pages
        // instead of reaching the http branch.
        String url = replaceOldPrefix(routerUrl);
        // fall back to the spm of the last page when the url carries none
        String spm = JKUriUtil.getQueryParameter(url, "spm");
        if (TextUtils.isEmpty(spm)) {
            spm = JKSpmUtil.getLastPageSPM();
            url = JKUriUtil.addQueryParameterToUrl(url, "spm", spm);
        }
        // Tried before the http check, so an http url carrying Weex markers opens the Weex
        // container rather than the browser.
        Intent weexIntent = getWeexIntent(context, url, newTask);
        if (weexIntent != null) {
            return weexIntent;
        }
        // Lowercasing makes this match HTTP and https urls as well.
        if (url.toLowerCase().startsWith("http")) {
            return getBrowserJumpIntent(context, url);
        }
        Uri uri = Uri.parse(url);
        // Any other scheme is reported as UNKNOWN_SCHEME and opens the portal.
        if (uri == null || !getScheme().equalsIgnoreCase(uri.getScheme())) {
            MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", originUrl, "UNKNOWN_SCHEME", "打开了未知scheme的url");
            return getDefaultIntent(context, newTask);
        }
        // Right scheme but another host: reported, then shown in the browser with the url as
        // rewritten.
        if (!getHost().equalsIgnoreCase(uri.getHost())) {
            MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", originUrl, "UNKNOWN_HOST", "打开了未知Host的url");
            return getBrowserJumpIntent(context, url);
        }
        String flutterPageName = getFlutterPageName(uri);
        if (!TextUtils.isEmpty(flutterPageName)) {
            return getFlutterIntent(context, flutterPageName, url, uri);
        }
        // All remaining native urls are resolved by the resource locator.
        return getCurAppHostIntent(context, url, originUrl, newTask);
    }

    /**
     * Creates the locator on first use, preferring the application from GlobalConfig over the
     * caller's context. Returns null when it still cannot be created, so open calls then start
     * nothing. A failed lookup is reported as NO_MATCHED_PAGE and falls back to getDefaultIntent.
     */
    private static Intent getCurAppHostIntent(Context context, String url, String originUrl, boolean newTask) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getCurAppHostIntent.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Z)Landroid/content/Intent;", new Object[]{context, url, originUrl, Boolean.valueOf(newTask)});
        } else {
            if(mLocator == null) {
                boolean initLocator = initResourceLocator(GlobalConfig.getApplication() != null? GlobalConfig.getApplication():context);
                if(!initLocator) {
                    return null;
                }
            }

            LocateResult locateResult;
            if((locateResult = mLocator.locateResource(url, false, (Bundle)null)).success) {
                // Copying keeps the flag added below off the intent held in the locate result.
                Intent intent = new Intent(locateResult.intent);
                if(newTask || !(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                return intent;
            } else {
                MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", originUrl, "NO_MATCHED_PAGE", "没有匹配该url的页面");
                IProxy proxy = ProxyFactory.getProxy();
                return proxy != null && !TextUtils.isEmpty(proxy.getUriProcessor().getResourceName())?getDefaultIntent(context, newTask):getDefaultIntent(context, newTask);
            }
        }
    }

    /**
     * Unlike the Weex and locator paths, newTask is ignored here; the flag is added only for a
     * non-Activity context.
     */
    private static Intent getFlutterIntent(Context context, String pageName, String url, Uri uri) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getFlutterIntent.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Landroid/net/Uri;)Landroid/content/Intent;", new Object[]{context, pageName, url, uri});
        } else {
            Intent intent = new Intent();
            intent.setClassName(context, "com.taobao.selvodor.container.FlutterContainerActivity");
            intent.putExtra(PAGE_NAME_EXTRA, pageName);
            intent.putExtra(PAGE_URL_EXTRA, url);
            Bundle paraBundle = getUriParaBundle(uri);
            // Added after the name and url extras, so a query parameter with the same key as
            // PAGE_NAME_EXTRA or PAGE_URL_EXTRA replaces them.
            intent.putExtras(paraBundle);
            if(!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            return intent;
        }
    }

    /**
     * Never returns null; a null uri gives an empty Bundle. Only the first value of a repeated
     * name is kept and empty names are skipped, so a query a=1&a=2&b= gives a="1" and b="".
     */
    public static Bundle getUriParaBundle(Uri uri) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bundle) change.ipc$dispatch("getUriParaBundle.(Landroid/net/Uri;)Landroid/os/Bundle;", new Object[]{uri});
        } else {
            Bundle bundle = new Bundle();
            if (uri != null) {
                Set names = uri.getQueryParameterNames();
                if (names != null) {
                    Iterator iterator = names.iterator();

                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        if (!TextUtils.isEmpty(name)) {
                            List values = uri.getQueryParameters(name);
                            if (values != null && values.size() > 0) {
                                bundle.putString(name, (String) values.get(0));
                            }
                        }
                    }
                }
            }

            return bundle;
        }
    }

    /** Returns the page name of a ".../flutter/{pageName}" uri, or null. */
    private static String getFlutterPageName(Uri uri) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getFlutterPageName.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{uri});
        } else {
            if (uri != null) {
                List pathlist = uri.getPathSegments();
                // Only the first segment is compared, case-sensitively; later segments are
                // ignored. Segments ["flutter","home","x"] give "home", while ["flutter"] alone
                // gives null.
                if (pathlist != null && pathlist.size() > 1 && FLUTTER_PATH.equals(pathlist.get(0)) && !TextUtils.isEmpty((CharSequence) pathlist.get(1))) {
                    return (String) pathlist.get(1);
                }
            }

            return null;
        }
    }

    /** Maps legacy url prefixes onto the native page prefix. */
    private static String replaceOldPrefix(String url) {
        IpChange change = $ipChange;
        // String.replace swaps every occurrence, not only a leading one, and matches lowercase
        // text only. The target prefix is fixed text, so it does not follow setScheme or setHost.
        // A null url throws; getIntent only calls this with non-empty urls.
        return change != null?(String) change.ipc$dispatch("replaceOldPrefix.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url}): url.replace("http://m.briretec/", "selvodor://page.selvodor/").replace("https://m.briretec/", "selvodor://page.selvodor/").replace("selvodor://m.briretec/", "selvodor://page.selvodor/");
    }

    /**
     * Loads the portal class by name through this class's loader; any failure is printed and
     * leaves the result null, which callers treat as nothing to start. The extra carries a message
     * for the portal to show.
     */
    private static Intent getDefaultIntent(Context context, boolean newTask) {
        IpChange change = $ipChange;
        if(change != null) {
            return (Intent) change.ipc$dispatch("getDefaultIntent.(Landroid/content/Context;Z)Landroid/content/Intent;", new Object[]{context, Boolean.valueOf(newTask)});
        } else {
            Intent mDefaultIntent = null;
            Log.d("ThirdPartyNotifyClick", "getDefaultIntent enter ");

            try {
                Class portalClass = Util.class.getClassLoader().loadClass(getPortalActivity());
                mDefaultIntent = new Intent(context, portalClass);
                if(newTask || !(context instanceof Activity)) {
                    mDefaultIntent.addFlags(335544320);
                }

                mDefaultIntent.putExtra("DEFAULT_RES_LOCATE_NOTIFY", "暂不支持此功能~");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mDefaultIntent;
        }
    }

    /**
     * Picks one of two portal class names depending on ApplicationUtils.isAliDoctor().
     */
    public static String getPortalActivity() {
        IpChange change = $ipChange;
        return change != null?(String) change.ipc$dispatch("getPortalActivity.()Ljava/lang/String;", new Object[0]):(ApplicationUtils.isAliDoctor()?"com.taobao.ecoupon.activity.PortalActivity":"com.taobao.selvodor.activity.PortalActivity");
    }

    /**
     * Always targets the browser and skips all routing checks, spm handling and prefix rewriting
     * in getIntent.
     */
    public static Intent getHybridIntent(Context context, String routerUrl) {
        IpChange change = $ipChange;
        return change != null?(Intent) change.ipc$dispatch("getHybridIntent.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/Intent;", new Object[]{context, routerUrl}): getBrowserJumpIntent(context, routerUrl);
    }

    private static Intent getBrowserJumpIntent(Context context, String routerUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getBrowserJumpIntent.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/Intent;", new Object[]{context, routerUrl});
        } else {
            // The url is handed to the browser activity through the BROWSER_INIT_URL extra.
            Intent intent = new Intent();
            intent.setClassName(context, "com.taobao.selvodor.webview.BrowserActivity");
            intent.putExtra("BROWSER_INIT_URL", routerUrl);
            if(!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            return intent;
        }
    }

    /**
     * Applies only to urls that start with lowercase "http" or with the current native prefix. A
     * Weex intent is built when _wx_tpl is non-empty or wh_weex is exactly "true", so wh_weex=TRUE
     * does not count. Otherwise null tells getIntent to keep going.
     */
    private static Intent getWeexIntent(Context context, String routerUrl, boolean newTask) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getWeexIntent.(Landroid/content/Context;Ljava/lang/String;Z)Landroid/content/Intent;", new Object[]{context, routerUrl, Boolean.valueOf(newTask)});
        } else if(!TextUtils.isEmpty(routerUrl) && (routerUrl.startsWith("http") || routerUrl.startsWith(getScheme() + "://" + getHost() + "/"))) {
            Uri uri = Uri.parse(routerUrl);
            String wxTpl = uri.getQueryParameter("_wx_tpl");
            String whWeex = uri.getQueryParameter("wh_weex");
            if(!TextUtils.isEmpty(wxTpl) || "true".equals(whWeex)) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.taobao.selvodor.SelvodorWeexActivity");
                intent.putExtra("url", routerUrl);
                if(newTask || !(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                return intent;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A null bundle gives null. Values are copied as they are, so the map shares the Bundle's
     * objects.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map) change.ipc$dispatch("bundleToMap.(Landroid/os/Bundle;)Ljava/util/Map;", new Object[]{bundle});
        } else if(bundle == null) {
            return null;
        } else {
            HashMap param = new HashMap();
            Iterator iterator = bundle.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                param.put(key, bundle.get(key));
            }

            return param;
        }
    }

    /**
     * A null map throws a NullPointerException on keySet; openSelvodorWithMapForResult checks for
     * null first. Null or empty keys are skipped, and each value goes through putValueToBundle.
     */
    public static Bundle mapToBundle(Map<String, Object> param) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bundle) change.ipc$dispatch("mapToBundle.(Ljava/util/Map;)Landroid/os/Bundle;", new Object[]{param});
        } else {
            Iterator keyIterator = param.keySet().iterator();
            Bundle bundle = new Bundle();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                if (!TextUtils.isEmpty(key)) {
                    Object value = param.get(key);
                    putValueToBundle(bundle, key, value);
                }
            }

            return bundle;
        }
    }

    /**
     * Null bundle, key or value does nothing. The first matching type wins. BigInteger is stored
     * as its decimal string, so a reader must parse it back. Types with no branch here, such as
     * Float or Short, an empty ArrayList, or one whose first element is null, are only logged and
     * dropped.
     */
    public static void putValueToBundle(Bundle bundle, String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("putValueToBundle.(Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{bundle, key, value});
        } else if(bundle != null && key != null && value != null) {
            if(value instanceof Byte) {
                bundle.putByte(key, ((Byte)value).byteValue());
            } else if(value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean)value).booleanValue());
            } else if(value instanceof Integer) {
                bundle.putInt(key, ((Integer)value).intValue());
            } else if(value instanceof Long) {
                bundle.putLong(key, ((Long)value).longValue());
            } else if(value instanceof BigInteger) {
                bundle.putString(key, value.toString());
            } else if(value instanceof Double) {
                bundle.putDouble(key, ((Double)value).doubleValue());
            } else if(value instanceof String) {
                bundle.putString(key, (String)value);
            } else if(value instanceof byte[]) {
                bundle.putByteArray(key, (byte[])value);
            } else if(value instanceof int[]) {
                bundle.putIntArray(key, (int[])value);
            } else if(value instanceof long[]) {
                bundle.putLongArray(key, (long[])value);
            } else if(value instanceof double[]) {
                bundle.putDoubleArray(key, (double[])value);
            } else if(value instanceof Map) {
                bundle.putSerializable(key, (Serializable)value);
            } else if(value instanceof ArrayList && !((ArrayList) value).isEmpty() && ((ArrayList) value).get(0) != null) {
                try {
                    // the list type is decided by its first element
                    Object firstValue = ((ArrayList) value).get(0);
                    if(firstValue instanceof Integer) {
                        bundle.putIntegerArrayList(key, (ArrayList)value);
                    } else if(firstValue instanceof String) {
                        bundle.putStringArrayList(key, (ArrayList)value);
                    } else if(firstValue instanceof CharSequence) {
                        bundle.putCharSequenceArrayList(key, (ArrayList)value);
                    } else if(firstValue instanceof Parcelable) {
                        bundle.putParcelableArrayList(key, (ArrayList)value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TaoLog.Logd(TAG, "putValueToBundle convert failed key:" + key);
            }

        }
    }

    /**
     * Bare VIEW intent with no flags and no extras.
     */
    private static Intent getSystemIntent(String routerUrl) {
        IpChange change = $ipChange;
        return change != null?(Intent) change.ipc$dispatch("getSystemIntent.(Ljava/lang/String;)Landroid/content/Intent;", new Object[]{routerUrl}):new Intent("android.intent.action.VIEW", Uri.parse(routerUrl));
    }

    /**
     * Expects ProxyFactory to hold the Proxy that initResourceLocator registers; the cast and call
     * rely on that registration having happened.
     */
    public static Map<String, IPageConfig> getPageConfigMap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map) change.ipc$dispatch("getPageConfigMap.()Ljava/util/Map;", new Object[0]);
        } else {
            Proxy proxy = (Proxy)ProxyFactory.getProxy();
            return proxy.getPageConfigMap();
        }
    }

    public static String getNativeUrlPrefix() {
        IpChange change = $ipChange;
        return change != null?(String) change.ipc$dispatch("getNativeUrlPrefix.()Ljava/lang/String;", new Object[0]):getScheme() + "://" + getHost() + "/";
    }

    /**
     * No lock is taken; the new value applies to the scheme checks of later getIntent and
     * getWeexIntent calls.
     */
    public static void setScheme(String scheme) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setScheme.(Ljava/lang/String;)V", new Object[]{scheme});
        } else {
            Util.scheme = scheme;
        }
    }

    /**
     * Like setScheme, without locking; affects the host check in getIntent and the prefix in
     * getWeexIntent and getNativeUrlPrefix.
     */
    public static void setHost(String host) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHost.(Ljava/lang/String;)V", new Object[]{host});
        } else {
            Util.host = host;
        }
    }

    public static String getHost() {
        IpChange change = $ipChange;
        return change != null?(String) change.ipc$dispatch("getHost.()Ljava/lang/String;", new Object[0]):host;
    }

    public static String getScheme() {
        IpChange change = $ipChange;
        return change != null?(String) change.ipc$dispatch("getScheme.()Ljava/lang/String;", new Object[0]):scheme;
    }
}
