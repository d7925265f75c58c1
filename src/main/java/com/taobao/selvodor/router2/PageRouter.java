/*
 * Opens pages by URL through AHRouter; the bundle variant first converts its Bundle into a string
 * map for the router. The EXTRA_ constants hold key names for a page name, URL and parameters.
 */
package com.taobao.selvodor.router2;

import android.content.Context;
import android.os.Bundle;

import com.briretec.router.core.AHRouter;
import com.briretec.router.core.util.RouteUtil;

public class PageRouter {
    public static String EXTRA_PAGE_NAME = "flutter_page_name_extra";
    public static String EXTRA_PAGE_URL = "flutter_page_url_extra";
    public static String EXTRA_PAGE_PARAMS = "flutter_page_para_extra";
    private static String TAG = "PageRouter";

    /**
     * 路由跳转
     */
    @Deprecated
    public static void openPage(Context context, String url, boolean isForResult){
        AHRouter.open(context, url);
    }

    @Deprecated
    public static void openPageWithBundle(Context context, String url, boolean isForResult, Bundle args){
        AHRouter.open(context, url, RouteUtil.bundleToStringMap(args));
    }
}
