/*
 * Dismisses the grab-order loading dialog when run; showGrabFailed posts it with a two-second
 * delay.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;

import com.taobao.alijk.view.LoadingDialog;
import com.taobao.diandian.util.LogFacade;

final class DismissRobOrderDialogTask implements Runnable {
    final LoadingDialog dialog;
    final Context context;

    DismissRobOrderDialogTask(LoadingDialog loadingDialog, Context context) {
        this.dialog = loadingDialog;
        this.context = context;
    }

    @Override
    public void run() {
        // Dismisses only if the dialog still shows and a context was given, and logs any exception
        // instead of letting it propagate to the caller.
        try {
            if (dialog != null && dialog.isShowing()) {
                if (context != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            LogFacade.error("FastConsultRobOrderHelper", "failed to dismiss robOrderDialog: " + e.getMessage());
        }
    }
}
