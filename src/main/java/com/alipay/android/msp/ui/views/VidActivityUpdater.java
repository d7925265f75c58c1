/*
 * Asks getMspViSec from the engine for its getVidTopActivity result. When that activity and the
 * container's context both exist, it is recorded with setFirstVidActivity on the context's window
 * client.
 */
package com.alipay.android.msp.ui.views;

import android.app.Activity;

import com.alipay.android.msp.core.clients.MspWindowClient;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class VidActivityUpdater
        implements Runnable
{
    final MspContainerActivity activity;

    VidActivityUpdater(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public void run()
    {
        try
        {
            Activity vidTopActivity = PhoneCashierMspEngine.getMspViSec().getVidTopActivity();
            if ((vidTopActivity != null) && (this.activity.mMspContext != null))
            {
                // Requires the UI client to be an MspWindowClient; any other type throws here and
                // is caught below.
                MspWindowClient mspUIClient = (MspWindowClient)this.activity.mMspContext.getMspUIClient();
                if (mspUIClient != null)
                    mspUIClient.setFirstVidActivity(vidTopActivity);
            }
            return;
        }
        catch (Throwable throwable)
        {
            // Any throwable is logged and swallowed; since setFirstVidActivity is the last step, a
            // failure leaves the window client unchanged.
            LogUtil.printExceptionStackTrace(throwable);
        }
    }
}
