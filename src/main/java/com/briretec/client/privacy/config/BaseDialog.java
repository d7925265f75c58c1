/*
 * Base for the privacy dialogs: the constructor builds an AlertDialog whose key listener swallows
 * the back key, and subclasses supply the content view. show displays the dialog first and only
 * then inflates and attaches the subclass view, so createView runs on each show, and touches
 * outside never cancel it.
 */
package com.briretec.client.privacy.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.res.R2;

public abstract class BaseDialog {
    private Dialog dialog = null;
    private Context context = null;

    public BaseDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public void show() {
        dialog.show();
        dialog.setContentView(createView(LayoutInflater.from(context)));
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        Context context = getContext();
        // Skips the dismiss while the owning activity is finishing. The ContextThemeWrapper that
        // PrivacyManager passes is not an Activity, so those dialogs always take the else branch.
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(context, R2.Style.NormalDialog).create();
        dialog.setOnKeyListener(new BackKeyListener(this));
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView(LayoutInflater inflater);
}
