/*
 * Starts a phone call from a number string that may hold several numbers separated by commas. One
 * number goes straight to the dialer, and several open a chooser dialog whose
 * PhoneNumberClickListener dials the picked one. Dialing uses an ACTION_VIEW tel: intent, and if
 * starting it throws, a dialog shows the number for manual dialing.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.selvodor.dialog.DialogUtils;

public class PhoneDialUtils {
    public static void dial(Activity activity, String str) {
        // Null or empty input, or a null or finishing activity, does nothing; "123,456" opens the
        // chooser, while "123," gives one entry because split drops trailing empty strings.
        if (activity != null && !activity.isFinishing() && str != null && !TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (split.length > 1) {
                showDialChooser(activity, split);
            } else if (split.length > 0) {
                dialNumber(activity, split[0]);
            }
        }
    }

    public static void dialNumber(Activity activity, String str) {
        // An empty number shows a message through DialogHelper instead of dialing.
        if (!TextUtils.isEmpty(str)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + str));
                activity.startActivity(intent);
            } catch (Exception unused) {
                try {
                    AlertDialog.Builder createBuilder = DialogUtils.createBuilder(activity);
                    StringBuilder sb2 = new StringBuilder("无法自动转到拨号应用，请拨打 ");
                    sb2.append(str);
                    createBuilder.setMessage(sb2.toString()).create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            DialogHelper.showToastOrNetworkError("暂无电话");
        }
    }

    public static void showDialChooser(Activity activity, String... strArr) {
        if (strArr != null && strArr.length > 0) {
            // The single-number branch dials directly, so this method also works when called on
            // its own with one number.
            if (strArr.length > 1) {
                AlertDialog.Builder createBuilder = DialogUtils.createBuilder(activity);
                createBuilder.setTitle("选择号码");
                createBuilder.setItems(strArr, new PhoneNumberClickListener(strArr, activity)).create().show();
                return;
            }
            dialNumber(activity, strArr[0]);
        }
    }
}
