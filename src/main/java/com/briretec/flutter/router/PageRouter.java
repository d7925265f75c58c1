/*
 * Chooses how to open a page from its URL. A few fixed prefixes start particular activities
 * directly, and every other URL goes to AHRouter with the parameters turned into a string map and
 * the request code carried in an IntentConfig. Prefixes are tested in order with startsWith, so
 * the first match wins.
 */
package com.briretec.flutter.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briretec.router.core.AHRouter;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.util.RouteUtil;

import java.util.Map;

/**
 * 路由跳转逻辑
 */
public class PageRouter {

    public static String urlScheme = "selvodor_flutter://";
    /**
     * When true, extensionParams are merged into param before routing; it starts as false, so the
     * extension map is ignored unless a caller turns the merge on.
     */
    public static boolean extrasMergeEnabled = false;

    /**
     * @param url         页面URL
     * @param param       跳转参数
     * @param requestCode 请求码
     * @return 是否正常跳转
     */
    public static boolean openPage(Context context, String url, Map param, int requestCode) {
        // Delegates with no extension parameters, so the merge step never applies on this path.
        return openPage(context, url, param, requestCode, null);
    }

    /**
     * 具体页面的路由跳转逻辑，其余URL交由路由组件打开
     *
     * @param extensionParams 开启合并时追加到跳转参数中的参数
     * @return 是否正常跳转
     */
    public static boolean openPage(Context context, String url, Map param, int requestCode, Map<String, Object> extensionParams) {
        Log.d("PageRouter", "openPageByUrl url：" + url);
        // Each of the three sample prefixes starts a fixed component by explicit package and class
        // name; param and requestCode are not passed to them, and startActivity is used without
        // asking for a result.
        if (url.startsWith("sample://flutterPage")) {
            ComponentName comp = new ComponentName("com.briretec.manager", "com.taobao.selvodor.test.FlutterPageActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            context.startActivity(intent);
            Log.d("PageRouter", "openPageByUrl after FLUTTER_PAGE_URL");
            return true;
        } else if (url.startsWith("sample://flutterFragmentPage")) {
            ComponentName comp = new ComponentName("com.briretec.manager", "com.taobao.selvodor.test.FlutterFragmentPageActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            context.startActivity(intent);
            Log.d("PageRouter", "openPageByUrl after FLUTTER_FRAGMENT_PAGE_URL");
            return true;
        } else if (url.startsWith("sample://nativePage")) {
            ComponentName comp = new ComponentName("com.briretec.manager", "com.taobao.selvodor.test.NativePageActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            context.startActivity(intent);
            Log.d("PageRouter", "openPageByUrl after NATIVE_PAGE_URL");
            return true;
        } else if (url.startsWith("supplement_goods")) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.taobao.tongcheng.activity.ItemSupplementActivity");
            intent.putExtra("barCode", param.get("barCode").toString());
            context.startActivity(intent);
            Log.d("PageRouter", "openPageByUrl after SUPPLEMENT_GOODS_URL");
            return true;
        } else {
            //通过路由组件打开page
            if (param != null && extrasMergeEnabled && extensionParams != null) {
                param.putAll(extensionParams);
            }
            if (url != null) {
                // Each remaining URL is handed to the router with the request code in IntentConfig
                // and the parameters converted by RouteUtil.toStringMap, and reaching this point
                // counts as a successful jump.
                IntentConfig intentConfig = new IntentConfig().withRequestCode(requestCode);
                AHRouter.open(context, url, RouteUtil.toStringMap(param), intentConfig);
                return true;
            }
        }

        return false;
    }
}
