/*
 * Reports every touch on the view it is attached to as handled, so that view consumes all touch
 * events.
 */
package com.alipay.android.msp.ui.views;

import android.view.MotionEvent;
import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class TouchBlocker
        implements View.OnTouchListener
{
    final MspContainerActivity activity;

    TouchBlocker(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Returning true consumes the event, so the view's own touch and click handling does not
        // run.
        return true;
    }
}
