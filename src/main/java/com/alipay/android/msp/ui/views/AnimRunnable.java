/*
 * Captures a window frame, a target view and an animation type at construction. When run, it
 * replays them as one showViewWithAnim call on the container activity, so an animated show can be
 * scheduled as a Runnable.
 */
package com.alipay.android.msp.ui.views;

import android.view.View;

import com.alipay.android.msp.core.frame.MspWindowFrame;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class AnimRunnable
        implements Runnable
{
    final MspContainerActivity activity;
    final MspWindowFrame mspWindowFrame;
    final View targetView;
    /**
     * Passed through unchanged; showViewWithAnim decides what each value means.
     */
    final int animType;

    AnimRunnable(MspContainerActivity mspContainerActivity, MspWindowFrame mspWindowFrame, View targetView, int animType)
    {
        this.activity = mspContainerActivity;
        this.mspWindowFrame = mspWindowFrame;
        this.targetView = targetView;
        this.animType = animType;
    }

    public void run()
    {
        this.activity.showViewWithAnim(this.mspWindowFrame, this.targetView, this.animType);
    }
}
