/*
 * Removes one view, captured at construction, from the container activity's main layout by calling
 * removeViewFromMainLayout when run, so the removal can be scheduled as a Runnable.
 */
package com.alipay.android.msp.ui.views;

import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class RemoveViewRunnable
        implements Runnable
{
    final MspContainerActivity activity;
    final View currentView;

    RemoveViewRunnable(MspContainerActivity mspContainerActivity, View currentView)
    {
        this.activity = mspContainerActivity;
        this.currentView = currentView;
    }

    public void run()
    {
        this.activity.removeViewFromMainLayout(this.currentView);
    }
}
