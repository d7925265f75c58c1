// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge.api): the page's camera API. takePhoto needs a
// camera, which this host has none of: the call fails with "no permission".
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WVCamera extends WVApiPlugin {
    private static Class<?> uploadService;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }

    public static Class<?> getUploadService() {
        return uploadService;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("takePhoto".equals(action)) {
            takePhoto(callback, params);
            return true;
        }
        return false;
    }

    public synchronized void takePhoto(WVCallBackContext callback, String params) {
        callback.error(new WVResult(WVResult.NO_PERMISSION));
    }
}
