/*
 * Tracks one loading dialog at a time in a static field. showLoading dismisses the instance if it
 * is showing and creates a fresh one for the given context. If the context is a finishing
 * Activity, it clears the current instance and returns null instead. dismissLoading dismisses the
 * dialog and then nulls the field. Detaching the dialog's window also runs dismissLoading.
 */
package com.briretec.dinamicX.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.briretec.dinamicX.R;

public class LoadingDialog extends Dialog {
    private static volatile LoadingDialog instance;

    /**
     * The transparent background, outside-touch rule and layout are applied only when a window
     * exists.
     */
    private LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog never close it. The back key follows the cancelable flag set
        // by showLoading.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.alih_dinamicx_dialog_loading);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissLoading();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // After super.show, the dim is removed and FLAG_NOT_TOUCH_MODAL lets touches outside
            // the dialog reach the windows behind it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    /**
     * 展示loading框
     */
    public static LoadingDialog showLoading(Context context) {
        // Defaults to cancelable, so the back key can close the dialog.
        return showLoading(context, true);
    }

    /**
     * 展示loading框
     */
    public static LoadingDialog showLoading(Context context, boolean cancelable) {
        // Exceptions from creating or showing the dialog are printed, and the current static
        // instance, possibly null, is returned.
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                dismissLoading();
                return null;
            }
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
            instance = new LoadingDialog(context);
            instance.setCancelable(cancelable);
            if (instance != null && !instance.isShowing()) {
                instance.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }


    /**
     * 隐藏loading框
     */
    public static void dismissLoading() {
        try {
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block clears the field even if dismiss throws.
            instance = null;
        }
    }

}
