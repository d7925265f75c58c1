/*
 * Extends the base camera bridge API so that takePhoto requests permission first and, when the
 * params name neither "camera" nor "photo" as the mode, shows a custom two-button picker. execute
 * stores the callback in a field that CameraPickListener and its tasks read later, so a second
 * takePhoto replaces the first call's callback. The base class's non-public initTakePhoto is
 * reached by reflection to prepare its state before a capture flow runs. confirmUploadPhoto goes
 * straight to the base class.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVDeniedRunnable;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briretec.ahpermission.PermissionHelper;
import com.uc.alijkwebview.taobao.util.PhotoPicker;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照插件，未指定mode时使用自定义的照片选单。
 */
public class CameraPlugin extends WVCamera {
    /**
     * One listener per plugin instance, reused by every picker it shows; it reads callback only
     * when the user picks.
     */
    PhotoPicker.PickListener pickListener = new CameraPickListener(this);
    /**
     * Callback of the most recent takePhoto call.
     */
    WVCallBackContext callback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Only takePhoto and confirmUploadPhoto are claimed; any other action returns false.
        boolean result = true;
        if ("takePhoto".equals(action)) {
            this.callback = callbackContext;
            try {
                // With the config flag on, isAlive is set and initTakePhoto runs here before the
                // mode is examined; takePhotoByMode follows in both branches.
                if (WVCommonConfig.commonConfig.fixCameraPermission) {//修复权限校验
                    isAlive = true;
                    // getDeclaredMethod plus setAccessible are needed because initTakePhoto is not
                    // public on the base class.
                    Method initTakePhoto = WVCamera.class.getDeclaredMethod("initTakePhoto", WVCallBackContext.class, String.class);
                    initTakePhoto.setAccessible(true);
                    initTakePhoto.invoke(CameraPlugin.this, callbackContext,params);
                    takePhotoByMode(params, callbackContext);
                } else {
                    takePhotoByMode(params, callbackContext);
                }
            } catch (Throwable e) {
                // Any throwable, including reflection failures, is printed and swallowed, and
                // execute still returns true.
                e.printStackTrace();
            }
        } else if ("confirmUploadPhoto".equals(action)) {
            this.confirmUploadPhoto(callbackContext, params);
        } else {
            result = false;
        }
        return result;
    }

    private void takePhotoByMode(String params, WVCallBackContext callbackContext) {
        // mode stays null when params are not valid JSON, and optString gives "" when the key is
        // missing; both cases reach the picker.
        String mode = null;
        try {
            JSONObject jsObj = new JSONObject(params);
            mode = jsObj.optString("mode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: {"mode":"photo"} runs SelectClickListener after the grant, while {} or
        // {"mode":"video"} shows the picker.
        if (!"camera".equals(mode) && !"photo".equals(mode)) {
            launchPickerFallback(callbackContext, params);
            return;
        }

        // Unlike the picker path, these listeners receive callbackContext and params directly
        // instead of reading the field.
        if ("camera".equals(mode)) {
        	PermissionHelper
            .newTask(mContext,new String[]{})
            .setGrantedCallback(new CardClickListener(this,callbackContext,params))
            .setDeniedCallback(new WVDeniedRunnable(callbackContext, "NO_PERMISSION"))
            .startRequest();
            return;
        }
        if ("photo".equals(mode)) {
        	PermissionHelper
            .newTask(mContext,new String[]{})
            .setGrantedCallback(new SelectClickListener(this,callbackContext,params))
            .setDeniedCallback(new WVDeniedRunnable(callbackContext, "NO_PERMISSION"))
            .startRequest();
            return;
        }
    }

    /**
     * Prepares the base class through reflection, printing any error but still going on. It then
     * hides the soft keyboard and shows the picker, whose choice goes to pickListener.
     */
    private void launchPickerFallback(WVCallBackContext callbackContext, String params) {
        try {
            Method initTakePhoto = WVCamera.class.getDeclaredMethod("initTakePhoto", WVCallBackContext.class, String.class);
            initTakePhoto.setAccessible(true);
            initTakePhoto.invoke(this, callbackContext,params);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // The keyboard is hidden only for an Activity context, since the token comes from its
        // window; peekDecorView returns null before the decor view exists.
        if (mContext instanceof Activity) {
            // 隐藏输入法
            View view = ((Activity) mContext).getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        PhotoPicker picker = new PhotoPicker(mContext);
        picker.setTitle("");
        // An ARGB value with an alpha of ff, so the title colour is fully opaque.
        picker.setTitleColor(0xff2aa7dc);
        picker.setPickListener(pickListener);
        picker.setButtonTexts("", "");
        picker.show();
    }


}
