/*
 * Works out whether the cashier is an in-process task, using the wallet origin of the context and
 * the activity itself. It logs the result and stores it on the context's UI client.
 */
package com.alipay.android.msp.ui.views;

import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.Utils;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class InProcessTaskChecker
        implements Runnable
{
    final MspContainerActivity activity;

    InProcessTaskChecker(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public void run()
    {
        // Any throwable, including one from a null context or UI client, is logged and swallowed,
        // so the calling thread carries on.
        try
        {
            boolean mspInProcessTask = Utils.isMspInProcessTask(this.activity.mMspContext.isFromWallet(), this.activity);
            LogUtil.record(2, "MspContainerActivity:onResume", "isMspInProcessTask" + mspInProcessTask);
            this.activity.mMspContext.getMspUIClient().setMspInProcessTask(mspInProcessTask);
            return;
        }
        catch (Throwable throwable)
        {
            LogUtil.printExceptionStackTrace(throwable);
        }
    }
}
