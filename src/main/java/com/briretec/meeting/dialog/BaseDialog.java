/*
 * Base for title-less dialogs that, by default, back and outside touches cannot cancel; the
 * constructor inflates getLayoutId as content and passes it to bindViews, and onStart sizes the
 * window.
 */
package com.briretec.meeting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * dialog base;
 *
 */
public abstract class BaseDialog extends Dialog implements DialogContent {
    protected Context context;

    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which initView does next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Runs during construction, so a subclass's getLayoutId and bindViews execute before its
        // own field initializers and constructor body.
        initView(context);
    }


    @Override
    protected void onStart() {
        super.onStart();

        Context context = this.context;
        // The context must be an Activity or this cast throws.
        WindowManager wm = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        // Width is 85% of the display width, e.g. 1080 px gives 918; height wraps the content.
        params.width = (int) ((wm.getDefaultDisplay().getWidth()) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void initView(Context context) {
        this.context = context;
        // 初始化view
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        bindViews(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
