/*
 * Builds a confirm dialog view from an AlertModel and shows it through the given dialog helper.
 * The dialog has one acknowledge button, whose listener does nothing.
 */
package com.taobao.android.sns4android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.helper.IDialogHelper;
import com.taobao.android.sns4android.R;

public class AlertUtil {

    public static void alertConfirm(Context context, AlertModel model, IDialogHelper helper) {

        View view = LayoutInflater.from(context).inflate(R.layout.aliuser_alert_confirm_dialog, null);
        TextView dialogTitle = (TextView)view.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView)view.findViewById(R.id.dialog_content);

        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(model.title)) {
            dialogTitle.setText(model.title);
        }
        // Only null is skipped here, so an empty content string clears the layout's text.
        if (model.content != null) {
            dialogContent.setText(model.content);
        }

        // The context must be an Activity, or this cast throws ClassCastException. The title
        // argument is empty because the title is shown inside the inflated view.
        helper.alert((Activity)context, "", view,
                context.getString(R.string.aliuser_i_know), new EmptyClickListener(), null, null, Boolean.valueOf(false), null);
    }

}
