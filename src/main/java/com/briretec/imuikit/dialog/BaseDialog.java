/*
 * Base class for dialogs with no title bar and a transparent window background. The content view
 * is inflated from the layout id that getLayoutId returns. The constructor does this right away,
 * so a subclass override runs before that subclass's own fields or constructor body are set.
 */
package com.briretec.imuikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog {

    protected Context context;
    protected View contentView;

    public BaseDialog(Context context, boolean cancelable) {
        this(context, 0, cancelable);
    }

    public BaseDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.context = context;
        // Must come before setContentView in initContentView, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The cancelable flag only controls cancelling by a touch outside the dialog; the back key
        // behaviour is left at the Dialog default.
        this.setCanceledOnTouchOutside(cancelable);
        initContentView(context);
    }

    protected void initContentView(Context context) {
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        setContentView(contentView);
    }

    /**
     * 布局ID
     */
    protected int getLayoutId(){
        return 0;
    }
}
