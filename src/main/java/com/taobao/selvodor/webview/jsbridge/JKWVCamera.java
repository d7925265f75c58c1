/*
 * Extends WindVane's camera plugin so that a takePhoto call whose mode is neither camera nor photo
 * first shows a bottom dialog offering to shoot or to pick from the album. takePhoto stores the
 * callback, then hands off either to the parent or to handleTakePhoto. handleTakePhoto runs the
 * parent's private setup by reflection, hides the keyboard and shows the dialog. The dialog's
 * listener then calls the parent's private camera or album method by reflection, so setup must run
 * before the user picks.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.util.TaoLog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.selvodor.view.BottomSelectDialog;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class JKWVCamera extends WVCamera {
    public static transient IpChange $ipChange;

    /**
     * Set on every takePhoto call before parsing, so the listener's cancel branch answers the most
     * recent caller. A second call before the dialog closes replaces the first caller's callback.
     */
    private WVCallBackContext mCallback;

    @Override
    public synchronized void takePhoto(WVCallBackContext callback, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("takePhoto.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;" +
                    "Ljava/lang/String;)V", new Object[]{this, callback, params});
            return;
        }

        // Example: params {"mode":"both"}, or {} (where optString yields the empty string), go to
        // the dialog. {"mode":"camera"} or text that fails to parse falls through to
        // super.takePhoto.
        try {
            mCallback = callback;
            JSONObject jsonObject = new JSONObject(params);
            String mode = jsonObject.optString("mode");
            if (!"camera".equals(mode) && !"photo".equals(mode)) {
                handleTakePhoto(callback, params);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // camera/photo模式或参数解析失败时，走原插件逻辑，保证callback能执行
        super.takePhoto(callback, params);
    }

    private void handleTakePhoto(WVCallBackContext callback, String params) {
        // 调用initTakePhoto，以初始化变量
        try {
            // initTakePhoto is private in WVCamera, so it is looked up by name and parameter
            // types. If the lookup or the call fails, the trace is printed and the dialog is still
            // shown.
            Method initTakePhoto = WVCamera.class.getDeclaredMethod("initTakePhoto",
                    new Class[]{WVCallBackContext.class, String.class});
            initTakePhoto.setAccessible(true);
            initTakePhoto.invoke(this, new Object[]{callback, params});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 隐藏软键盘
        if (mContext instanceof Activity) {
            // peekDecorView returns null while the window has no decor view yet, and then the
            // keyboard step is skipped.
            View focus = ((Activity) mContext).getWindow().peekDecorView();
            if (null != focus) {
                InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        BottomSelectDialog dialog = new BottomSelectDialog(mContext);
        dialog.setTitle("");
        dialog.setItemClolor(0xff2aa7dc);
        dialog.setOnItemSelectListener(listener);
        // Item order matters: index 0 is 拍照 and index 1 is 从相册选择, matching the which values the
        // listener checks.
        dialog.setDataList("拍照", "从相册选择");
        dialog.show();
    }

    public BottomSelectDialog.OnItemSelectListener listener = new BottomSelectDialog.OnItemSelectListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onItemSelected(int which, BottomSelectDialogItem item) {
            // Any which other than 0 or 1 leaves toTake null and sends an empty WVResult error to
            // the stored callback. A reflection failure only prints a trace, so the caller then
            // gets no reply from this listener.
            try {
                Method toTake = null;
                if (which == 0) {
                    // 拍照调用原插件的openCamara()方法打开相机
                    toTake = WVCamera.class.getDeclaredMethod("openCamara");
                } else if (which == 1) {
                    // 调用原插件的chosePhoto()方法打开相册
                    toTake = WVCamera.class.getDeclaredMethod("chosePhoto");
                }
                if (null != toTake) {
                    toTake.setAccessible(true);
                    toTake.invoke(JKWVCamera.this);
                } else { //用户点取消
                    TaoLog.w("WVCamera", "take photo cancel, and callback.");
                    mCallback.error(new WVResult());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
