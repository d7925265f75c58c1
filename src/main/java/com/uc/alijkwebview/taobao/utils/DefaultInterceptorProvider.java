package com.uc.alijkwebview.taobao.utils;

/**
 * The app-wide url interceptor every web view client asks first, once the app has set one.
 */
public class DefaultInterceptorProvider {
    private static UrlInterceptor interceptor;

    public static void setInterceptor(UrlInterceptor urlInterceptor) {
        interceptor = urlInterceptor;
    }

    public static UrlInterceptor getInterceptor() {
        return interceptor;
    }
}
