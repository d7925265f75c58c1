/*
 * Builds a full-width dialog with two option rows. Tapping either row reports its code to an
 * optional listener and then closes the dialog: 0 for the logout row, 1 for the cancel row.
 */
package com.taobao.ecoupon.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.portal.PortalResources;

public class BottomMenuDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout cancelLayout;
    private Context context;
    private RelativeLayout logoutLayout;
    private OnOptionClickListener onOptionClickListener;

    public interface OnOptionClickListener {
        void onOptionClick(int i);
    }

    public BottomMenuDialog(Context context) {
        this(context, PortalResources.Style.BaseDialog);
    }

    private BottomMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * All setup happens in the constructor, so this is the only place the stored context is read.
     */
    private void initView() {
        View layout = LayoutInflater.from(this.context).inflate(PortalResources.Layout2.jk_dialog_bottom, null);
        this.logoutLayout = (RelativeLayout) layout.findViewById(PortalResources.Id.logout_layout);
        this.cancelLayout = (RelativeLayout) layout.findViewById(PortalResources.Id.cancel_layout);
        setContentView(layout);
        int screenWidth = getScreenWidth(this.context);
        int screenHeight = getScreenHeight(this.context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;
        // Sets the window's vertical offset to the full screen height in pixels. Its final
        // position also depends on the gravity set by the theme.
        params.y = screenHeight;
        getWindow().setAttributes(params);
        this.logoutLayout.setOnClickListener(this);
        this.cancelLayout.setOnClickListener(this);
        // Taps outside the dialog do not close it; only the two rows, or code calling dismiss, do.
        setCanceledOnTouchOutside(false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == PortalResources.Id.logout_layout) {
            if (this.onOptionClickListener != null) {
                this.onOptionClickListener.onOptionClick(0);
            }
            dismiss();
        } else if (id == PortalResources.Id.cancel_layout) {
            if (this.onOptionClickListener != null) {
                this.onOptionClickListener.onOptionClick(1);
            }
            dismiss();
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    public int getScreenWidth(Context context) {
        // "window" is the window service key; the display size is in pixels.
        WindowManager wm = (WindowManager) context.getSystemService("window");
        return wm.getDefaultDisplay().getWidth();
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        return wm.getDefaultDisplay().getHeight();
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }

    public void clearContext() {
        // Only initView reads the field, and it runs only in the constructor, so nothing in this
        // class reads it after this call.
        this.context = null;
    }
}
