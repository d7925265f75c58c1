/*
 * Top bar whose status bar strip starts fully transparent and, on API 23 and up, is sized to the
 * system status bar height; it also reports a fixed 48dp action bar height in pixels.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;

public class HomeStatusBar extends RelativeLayout {

    private View statusBarView;
    private int actionbarHeight;

    public HomeStatusBar(Context context) {
        this(context, null);
    }

    public HomeStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once at construction, so 48dp gives 144 px at density 3.
        actionbarHeight = SystemUtils.dipToPixels(getContext(), 48.0F);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, PortalResources.Layout2.selvodor_portal_home_statusbar, this);

        statusBarView = findViewById(PortalResources.Id.selvodor_portal_home_actionbar_statusbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = SystemUtils.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(params);
        }

        // Alpha 0 makes the strip's background drawable fully transparent; this assumes the
        // inflated strip has a background.
        statusBarView.getBackground().setAlpha(0);
    }

    public int getActionbarHeight() {
        return actionbarHeight;
    }
}
