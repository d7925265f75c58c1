/*
 * Adapts the web view library's Navigator interface to AHRouter, passing both open variants
 * through with the same context, URL and parameters.
 */
package com.taobao.alijk.webview.routing;

import android.content.Context;

import com.briretec.router.core.AHRouter;
import com.uc.alijkwebview.taobao.utils.Navigator;

import java.util.Map;

public class NavigationRouter implements Navigator {
    @Override
    public void open(Context context, String url) {
        AHRouter.open(context, url);
    }

    @Override
    public void open(Context context, String url, Map<String, String> params) {
        AHRouter.open(context, url, params);
    }
}
