/*
 * Sizes the user-info area to fill the vertical gap between its own top and the top of the view
 * whose layout changed. Both positions are measured in window coordinates. The gap becomes the
 * height in the user-info group's layout params and in the user-info widget's, is logged, and a
 * new layout is requested. Nothing happens when the activity has no user-info group.
 */
package com.alipay.android.msp.ui.views;

import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.app.R;
import com.alipay.android.msp.ui.widget.UserInfoWidget;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Arrays;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class BackgroundLayoutChangeListener
        implements View.OnLayoutChangeListener
{
    final MspContainerActivity activity;

    BackgroundLayoutChangeListener(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        ViewGroup userInfoGroup = (ViewGroup)this.activity.findViewById(R.id.braletro_userinfo);
        int height;
        int width;
        if (userInfoGroup != null)
        {
            ViewGroup.LayoutParams layoutParams = userInfoGroup.getLayoutParams();
            int[] groupLocation = new int[2];
            userInfoGroup.getLocationInWindow(groupLocation);
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            // Clamped at zero so a view sitting above the group gives 0 rather than a negative
            // height; e.g. group at y=100 and view at y=340 give 240, view at y=80 gives 0.
            height = Math.max(viewLocation[1] - groupLocation[1], 0);
            // The group's params object is changed in place and not passed back through
            // setLayoutParams; the requestLayout call at the end is what makes the new height
            // apply.
            layoutParams.height = height;
            width = layoutParams.width;
            LogUtil.record(1, "phonecashiermsp", "MspContainerActivity.initBackground", "expected lp: " + height + "," + width + " from " + Arrays.toString(groupLocation) + ", " + Arrays.toString(viewLocation));
            UserInfoWidget userInfoWidget = this.activity.mUserInfoWidget;
            if (userInfoWidget != null)
            {
                ViewGroup.LayoutParams widgetLayoutParams = userInfoWidget.getLayoutParams();
                widgetLayoutParams.height = height;
                userInfoWidget.setLayoutParams(widgetLayoutParams);
            }
            userInfoGroup.requestLayout();
        }
    }
}
