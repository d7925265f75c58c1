// Stand-in for the WindVane web container (android.taobao.windvane.urlintercept): the registered url interceptor.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {
    private static WVURLIntercepterInterface intercepter;

    public static void registerWVURLIntercepter(WVURLIntercepterInterface i) {
        intercepter = i;
    }

    public static WVURLIntercepterInterface getWVURLIntercepter() {
        return intercepter;
    }
}
