/*
 * Sets up the global router: it registers two route interceptors and a query-parameter observer,
 * initializes the router with AppRouterConfig, and attaches a page lifecycle listener to the
 * application.
 */
package com.taobao.selvodor.router;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.router.hook.PageAlertListener;
import com.taobao.alijk.router.hook.QueryParamInterceptor;
import com.taobao.selvodor.router.interceptor.AionRouteInterceptor;
import com.taobao.selvodor.router.interceptor.SchemeRouteInterceptor;

public class RouterInitializer {

    public static void registerRouters() {
        // Interceptors and the observer are registered before init, so they are already in place
        // once the config is applied.
        AHRouter.registerInterceptor(new AionRouteInterceptor());
        AHRouter.registerInterceptor(new SchemeRouteInterceptor());
        AHRouter.registerObserver(new QueryParamInterceptor());
        AHRouter.init(new AppRouterConfig());
        // Requires GlobalConfig to already hold the Application when this method runs.
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(new PageAlertListener());
    }

}
