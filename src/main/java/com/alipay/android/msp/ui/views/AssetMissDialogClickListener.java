/*
 * Handles the missing-assets dialog's button. It records a click exposure tied to the frame and
 * biz id captured when the dialog was shown, dismisses the dialog, then finishes the container
 * activity.
 */
package com.alipay.android.msp.ui.views;

import android.content.DialogInterface;

import com.alipay.android.msp.core.frame.MspWindowFrame;
import com.alipay.android.msp.framework.statistics.SpmWrapper;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class AssetMissDialogClickListener
        implements DialogInterface.OnClickListener
{
    final int bizId;
    final AssetMissChecker assetMissChecker;
    final MspWindowFrame currentFrame;

    AssetMissDialogClickListener(AssetMissChecker assetMissChecker, MspWindowFrame mspWindowFrame, int bizId)
    {
        this.assetMissChecker = assetMissChecker;
        this.currentFrame = mspWindowFrame;
        this.bizId = bizId;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        SpmWrapper.onPageExposure(this.currentFrame, "a283.b18456.c46421.d94916", "", "", "", "{}", this.bizId);
        dialog.dismiss();
        // The checker is held only to reach its activity field, which is the activity finished
        // here.
        this.assetMissChecker.activity.finish();
    }
}
