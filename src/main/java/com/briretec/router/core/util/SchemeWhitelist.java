/*
 * Decides whether an external link scheme may be opened, then runs the caller's proceed or cancel
 * callback. getWhitelist supplies a map from scheme to config list. That map comes from a remote
 * string service, cached in a shared static map after the first non-empty load, or from the
 * built-in default map. checkScheme reads the entry's mode: allow proceeds at once, auth asks the
 * user in a dialog whose buttons run the callbacks later, and anything else is cancelled.
 */
package com.briretec.router.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.service.spi.ServiceInvoker;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.resource.DialogActions;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeWhitelist {

    /**
     * List的内容如下:
     *  ① 第一个元素是 处理模式  auth:授权页授权; allow:直接放行 , 其它:拦截
     *  ② 第二个元素是 展示给用户的链接内容名称
     *  ③ 第三个元素是 对应应用的包名
     */
    private static final Map<String, List> whitelistCache = new HashMap<String, List>();
    /**
     * Used whenever the cache is empty. Here tel and sms proceed without a prompt and the other
     * schemes need confirmation; the third element is not read in this class.
     */
    private static final Map<String, List> defaultWhitelist = RouteUtil.parseMap(
            "{\"tel\":[\"allow\",\"电话\",\"\"]" +
            ",\"sms\":[\"allow\",\"短信\",\"\"]" +
            ",\"alipays\":[\"auth\",\"支付宝\",\"com.eg.android.AlipayGphone\"]" +
            ",\"taobao\":[\"auth\",\"淘宝\",\"com.taobao.taobao\"]" +
            ",\"tbopen\":[\"auth\",\"淘宝\",\"com.taobao.taobao\"]" +
            ",\"amapuri\":[\"auth\",\"高德地图\",\"com.autonavi.minimap\"]" +
            ",\"weixin\":[\"auth\",\"微信\",\"com.tencent.mm\"]" +
            "}", List.class);

    /**
     * 检测链接白名单
     * 高危协议需要做对应拦截
     */
    public static String checkScheme(Context context, final String scheme, final Runnable actionCallback, final Runnable cancelCallback) {
        // A scheme absent from the map, or mapped to an empty list, is cancelled. For example, ftp
        // runs cancelCallback and returns schemeNotInWhiteList.
        List config = getWhitelist().get(scheme);
        if (config == null || config.size() == 0) {
            if (cancelCallback != null) {
                cancelCallback.run();
            }
            return "schemeNotInWhiteList";
        }
        String action = (String) config.get(0);
        String name = "";
        if (config.size() > 1) {
            name = (String) config.get(1);
        }
        if ("allow".equals(action)) {
            if (actionCallback != null) {
                actionCallback.run();
            }
            return null;
        }
        // Any mode other than allow or auth is blocked like a missing entry.
        if (!"auth".equals(action)) {
            if (cancelCallback != null) {
                cancelCallback.run();
            }
            return "schemeNotInWhiteList";
        }
        String curAppName = RouteUtil.getAppLabel(context);
        Context ctx = context;
        // A dialog needs an Activity, so a null or non-Activity context such as the application is
        // replaced by the top activity of the app's stack. If there is no top activity, the call
        // is cancelled with contextError.
        if (ctx == null || !(context instanceof Activity)) {
            ctx = ActivityStack.getInstance().getTopActivity();
        }
        if (ctx == null) {
            if (cancelCallback != null) {
                cancelCallback.run();
            }
            return "contextError";
        }
        // The dialog does not block, so null is returned before the user answers. The allow button
        // runs actionCallback and the refuse button runs cancelCallback, each after a log line.
        MessageUtils.showDialog(ctx,
                null,
                "即将离开\"" + curAppName + "\"打开\"" + name + "\"查看详情", DialogActions.ah_router_scheme_allow, DialogActions.ah_router_scheme_refuse,
                (dialog, which) -> {
                    LogFacade.warn("AHRouter", "open scheme " + scheme + " allowed");
                    if (actionCallback != null) {
                        actionCallback.run();
                    }
                },
                (dialog, which) -> {
                    LogFacade.error("AHRouter", "open scheme " + scheme + " refused");
                    if (cancelCallback != null) {
                        cancelCallback.run();
                    }
                });
        return null;
    }

    /**
     * The remote config is queried only while the cache is empty. Once a non-empty result is
     * stored, it is reused for the rest of the process. An empty or unparseable result returns the
     * default map, and the service is asked again on the next call.
     */
    public static Map<String, List> getWhitelist() {
        if (whitelistCache.isEmpty()) {
            String json = ServiceInvoker.invokeStringService("ah_router_config", "router_scheme_whitelist");
            Map<String, List> configList = RouteUtil.parseMap(json, List.class);
            if (configList != null && configList.size() > 0) {
                whitelistCache.putAll(configList);
            }
        }
        if (whitelistCache.size() > 0) {
            return whitelistCache;
        }
        return defaultWhitelist;
    }
}
