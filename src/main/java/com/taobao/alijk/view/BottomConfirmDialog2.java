/*
 * Bottom confirmation dialog. The constructor inflates its layout, wires the confirm and cancel
 * views to click listeners, and hands the layout to setDialogView. Callers then set the title text
 * and the two DialogInterface listeners. The click listeners read those fields only at tap time,
 * so they may be set any time before the user taps.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.common.ResourceIds;

/**
 * 底部的确认框
 */
public class BottomConfirmDialog2 extends BaseDialog {
    private TextView titleView;

    OnClickListener cancelListener;
    OnClickListener confirmListener;

    public BottomConfirmDialog2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.selvodor_common_bottom_confirm_dialog, null);
        titleView = (TextView) contentView.findViewById(ResourceIds.IdRes2.selvodor_common_title);
        contentView.findViewById(ResourceIds.IdRes2.selvodor_common_confirm).setOnClickListener(new BottomConfirmClickListener(this));

        contentView.findViewById(ResourceIds.IdRes2.selvodor_common_cancel).setOnClickListener(new BottomCancelClickListener(this));

        setDialogView(contentView);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * fills the inflated title view, not the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
