// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge.api): the page's camera API. takePhoto needs a
// camera, which this host has none of: the call fails with "no permission"; so do opening the camera and choosing a
// photo (no camera or gallery app here), and confirming an upload fails (no upload server).
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WVCamera extends WVApiPlugin {
    private static Class<?> uploadService;
    /** Set while a take-photo call is in progress. */
    protected boolean isAlive;
    private WVCallBackContext mCallback;
    private String mParams;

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

    /** Keeps the call's callback and params for the camera or gallery step that follows. */
    private void initTakePhoto(WVCallBackContext callback, String params) {
        mCallback = callback;
        mParams = params;
    }

    private void openCamara() {
        isAlive = false;
        if (mCallback != null) {
            mCallback.error(new WVResult(WVResult.NO_PERMISSION));
        }
    }

    private void chosePhoto() {
        isAlive = false;
        if (mCallback != null) {
            mCallback.error(new WVResult(WVResult.NO_PERMISSION));
        }
    }

    public void confirmUploadPhoto(WVCallBackContext callback, String params) {
        callback.error(new WVResult(WVResult.FAIL));
    }
}
