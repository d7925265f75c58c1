/*
 * Shows an up-left tip just below the host's rootView; it reads the view's window position and
 * height when it runs, so the view must already be laid out.
 */
package com.briretec.live.consult.component;

import android.content.Context;

import com.briretec.client.uitils.AHTipViewType;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.TipViewHelper;

class TipShowRunnable implements Runnable {
    final LiveTopicComponent host;
    final Context context;
    final String tipText;

    TipShowRunnable(LiveTopicComponent host, Context context, String tipText) {
        this.host = host;
        this.context = context;
        this.tipText = tipText;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        host.rootView.getLocationInWindow(location);
        // For example, a view at y=200 with height 100 on a 3x screen, where 6dp is 18px, gives an
        // offsetY of 318.
        int offsetY = location[1] + host.rootView.getHeight() + DensityUtil.dip2px(context, 6.0f);
        TipViewHelper.showTip(null, null, AHTipViewType.UP_LEFT, tipText, DensityUtil.dip2px(context, 10.0f), offsetY);
    }
}
