/*
 * Forwards clicks on the left nav button to the left action held by the NavBarUpdater that
 * installed it.
 */
package com.alipay.android.msp.ui.views;

import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class LeftNavClickListener
        implements View.OnClickListener
{
    final NavBarUpdater navBarUpdater;

    LeftNavClickListener(NavBarUpdater navBarUpdater)
    {
        this.navBarUpdater = navBarUpdater;
    }

    public void onClick(View view)
    {
        // The action is read at click time, and a null action makes the click a no-op.
        if (this.navBarUpdater.leftAction != null)
            this.navBarUpdater.leftAction.onClick();
    }
}
