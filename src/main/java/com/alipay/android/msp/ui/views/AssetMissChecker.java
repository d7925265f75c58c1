/*
 * Reacts to missing assets. It takes the latest biz id, looks up that business context and records
 * a page exposure against its top template or native frame. It then shows a one-button dialog
 * whose listener logs the click and finishes the container activity.
 */
package com.alipay.android.msp.ui.views;

import com.alipay.android.app.R;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.core.frame.MspWindowFrame;
import com.alipay.android.msp.framework.statistics.SpmWrapper;
import com.alipay.birdnest.view.SystemDefaultDialog;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class AssetMissChecker
        implements Runnable
{
    final MspContainerActivity activity;

    AssetMissChecker(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public void run()
    {
        int bizId = MspContextManager.getInstance().getLatestBizId();
        MspContext mspContext = MspContextManager.getInstance().getMspContextByBizId(bizId);
        // Stays null when no context exists for the biz id or the context has no window stack; the
        // exposure and the dialog listener then both receive a null frame.
        MspWindowFrame topFrame = null;
        if (mspContext != null)
        {
            if (mspContext.getWindowStack() != null)
                topFrame = mspContext.getWindowStack().getTopTplOrNativeFrame();
        }
        SpmWrapper.onPageExposure(topFrame, "a283.b18456.c46421", "", "", "", "{}", bizId);
        // The dialog's context and strings come from the container activity's own context, not
        // from the one looked up by biz id.
        SystemDefaultDialog.showDialog(this.activity.mMspContext.getContext(), "", this.activity.mMspContext.getContext().getString(R.string.alipay_assets_miss_message), this.activity.mMspContext.getContext().getString(R.string.alipay_assets_miss_confirm), new AssetMissDialogClickListener(this, topFrame, bizId), "", null);
    }
}
