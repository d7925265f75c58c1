/*
 * Shows short, centered toasts built from a custom layout that holds a message and an icon.
 * showToast and showSmallToast differ only in the layout they inflate, and showSuccessToast is the
 * small form with the success drawable.
 */
package com.briretec.imuikit.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.briretec.client.ui.R;

public class ToastUtils {
    public static void showToast(Context context, String message, @DrawableRes int successIcon) {
        // The layout is inflated without a parent because the toast window holds the view once
        // setView is called.
        View view = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_text_image_custom_toast, null);
        TextView messageView = view.findViewById(R.id.im_uikit_text_image_toast_center_tip_tv);
        ImageView imageView = view.findViewById(R.id.im_uikit_text_image_toast_center_tip_iv);
        messageView.setText(message);
        imageView.setImageResource(successIcon);
        // A toast built with the constructor plus a custom view is needed here, since makeText
        // shows only plain text.
        Toast toast = new Toast(context);
        // CENTER with zero offsets puts the toast in the middle of the screen instead of the
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showSmallToast(Context context, String message, @DrawableRes int successIcon) {
        View view = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_small_text_image_custom_toast, null);
        TextView messageView = view.findViewById(R.id.im_uikit_text_image_toast_center_tip_tv);
        ImageView imageView = view.findViewById(R.id.im_uikit_text_image_toast_center_tip_iv);
        messageView.setText(message);
        imageView.setImageResource(successIcon);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showSuccessToast(Context context, String message) {
        showSmallToast(context, message, R.drawable.ah_custom_toast_success_icon);
    }
}
