/*
 * Base for dialogs built from a subclass layout. The constructor drops the title bar, turns off
 * cancelling by outside touch and back, inflates getLayoutId and passes the root to initViews.
 * Each start sizes the window, and dismiss calls onDialogDismissed after the platform dismissal.
 */
package com.briretec.client.livebase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog implements DialogContent {

    protected Context context;
    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initContent runs inside this constructor, so a subclass's initViews runs before the
        // subclass's own field initializers.
        initContent(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor's context must be an Activity, or this cast throws.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // For example, a 1080-pixel-wide display gives 1080 * 0.85 = 918 pixels.
        lp.width = (int)(display.getWidth() * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void initContent(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);

        initViews(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDialogDismissed();
    }
}
