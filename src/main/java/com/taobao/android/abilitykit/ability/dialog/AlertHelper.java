/*
 * Builds a confirm-style alert dialog for an Activity and reports the user's choice through a
 * ConfirmCallback. The constructor builds the dialog at once through createDialog and
 * createBuilder, and show() displays it later. The positive button reports true. The neutral
 * button and a cancel both report false, each through its own small listener class.
 */
package com.taobao.android.abilitykit.ability.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.abilitykit.R;

public class AlertHelper {

    private AlertDialog dialog;
    private Activity activity;

    public AlertHelper(Activity activity, ConfirmCallback callback, String title, String message, String neutral, String positive) {
        createDialog(activity, callback, title, message, neutral, positive);
    }


    /**
     * create a dialog
     * @param activity Activity
     * @param callback ConfirmCallback
     * @param title String
     * @param message String
     * @param neutral String
     * @param positive String
     */
    private void createDialog(Activity activity, ConfirmCallback callback, String title, String message, String neutral, String positive) {

        // With no activity or an empty message nothing is built, dialog stays null and show() then
        // does nothing.
        if (null == activity || TextUtils.isEmpty(message)) return;
        this.activity = activity;
        String confirm = activity.getString(R.string.ak_alert_confirm);
        AlertDialog.Builder builder = createBuilder(title, message, neutral, activity);

        if(!TextUtils.isEmpty(neutral)) {
            // The neutral text goes in the negative slot, so that button reports false.
            builder.setNegativeButton(neutral, new NegativeClickListener(this, callback));
        }

        // An empty positive text falls back to the ak_alert_confirm string. The dialog is
        // cancelable only when a neutral button exists, so a single-button alert can't be
        // dismissed with the back key and has to be answered.
        builder.setPositiveButton(TextUtils.isEmpty(positive) ? confirm : positive, new PositiveClickListener(this, callback))
                .setCancelable(!TextUtils.isEmpty(neutral))
                .setOnCancelListener(new CancelListener(this, callback));
        dialog = builder.create();
    }

    /**
     * ‼️‼️只能在UI线程调用‼️‼️
     */
    public void show() {

        // Skipped when nothing was built or the activity is finishing.
        if (null != dialog && null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * The themed two-argument Builder constructor requires API 11.
     */
    @TargetApi(11)
    private static  AlertDialog.Builder createBuilder(String title, String message, String neutral, Context context) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        if(!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if(!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        return builder;
    }
}
