/*
 * Sends an "ActivityStartSuccess" UI message to the SDK through the container activity's context
 * when run, but only when that context is a trade context.
 */
package com.alipay.android.msp.ui.views;

import com.alipay.android.msp.core.context.MspTradeContext;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class ActivityStartNotifier
        implements Runnable
{
    final MspContainerActivity activity;

    ActivityStartNotifier(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public void run()
    {
        // A context of any other type, or a null one, fails the instanceof test, so nothing is
        // sent.
        if ((this.activity.mMspContext instanceof MspTradeContext))
            ((MspTradeContext)this.activity.mMspContext).sendDataToSdk("ui", "ActivityStartSuccess", null);
    }
}
