/*
 * A bottom dialog with two choices. The constructor inflates jk_dialog_bottom, sizes the window
 * from the display and wires the two rows to onClick. A tap reports 0 for the logout row or 1 for
 * the cancel row to the listener set by setOnConfirmListener, then dismisses the dialog. Each
 * method first checks the static $ipChange hook; if it is set, the method forwards the call with a
 * descriptor string instead of running its body. ipc$super and the super$ helpers reach Dialog's
 * own show and dismiss, and onDestroy drops the stored Context.
 */
package com.taobao.ecoupon.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BottomDialog extends Dialog implements View.OnClickListener {
    public static transient IpChange $ipChange;
    private RelativeLayout div01;
    private RelativeLayout div02;
    /**
     * May be null; taps then still dismiss the dialog but report nothing.
     */
    private OnConfirmListener listener;
    /**
     * Read by initView for inflation and sizing; onDestroy sets it to null.
     */
    private Context context;

    public interface OnConfirmListener {
        void onConfirm(int which);
    }

    public BottomDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    private BottomDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        // Runs during construction, so the layout and window attributes are in place before a
        // caller can set a listener or show the dialog.
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.jk_dialog_bottom, null);
        this.div01 = (RelativeLayout) contentView.findViewById(R.id.logout_layout);
        this.div02 = (RelativeLayout) contentView.findViewById(R.id.cancel_layout);
        // The view is inflated with no parent, so no container applies layout params to its root;
        // the window attributes below set the width instead.
        setContentView(contentView);
        int winWidth = getWinWidth(this.context);
        int winHeight = getWinHeight(this.context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = winWidth;
        // On a 1080x1920 display, for example, width becomes 1080 and y becomes 1920, the full
        // display height.
        attributes.y = winHeight;
        getWindow().setAttributes(attributes);
        this.div01.setOnClickListener(this);
        this.div02.setOnClickListener(this);
        // Only outside touches stop closing the dialog; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Ids other than the two rows are ignored and leave the dialog open.
        int id = view.getId();
        if (id == R.id.logout_layout) {
            if (this.listener != null) {
                // The listener runs before dismiss, so the dialog is still showing when it is told
                // 0.
                this.listener.onConfirm(0);
            }
            dismiss();
        } else if (id == R.id.cancel_layout) {
            if (this.listener != null) {
                this.listener.onConfirm(1);
            }
            dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnConfirmListener.(Lcom/taobao/ecoupon/view/widget/BottomDialog$OnConfirmListener;)V", new Object[]{this, onConfirmListener});
            return;
        }
        this.listener = onConfirmListener;
    }

    public int getWinWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getWinWidth.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        // Reads the default display's width in pixels through the window service; getWinHeight
        // does the same with getHeight.
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    public int getWinHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getWinHeight.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
        } else {
            super.dismiss();
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // Only the reference is dropped; the dialog is not dismissed here.
            this.context = null;
        }
    }

    // Lets patched code reach the superclass implementations by hashed method name.
    public static Object ipc$super(BottomDialog dialog, String name, Object... args) {
        try {
            // Matches the name's hash code. The two cases reach the private super$ helpers, and
            // any other name raises InstantReloadException, which the catch passes on through
            // rethrow$.
            switch (name.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    break;
                case -340027132:
                    dialog.super$show();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/ecoupon/view/widget/BottomDialog"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast under erasure lets any Throwable escape without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Dialog.dismiss directly, skipping the override's $ipChange check.
     */
    private void super$dismiss() {
        super.dismiss();
    }

    private void super$show() {
        super.show();
    }
}
