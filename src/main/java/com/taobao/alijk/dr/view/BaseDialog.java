/*
 * Base for title-less dialogs whose content comes from a layout that subclasses choose through
 * getLayoutId, inflated once during construction.
 */
package com.taobao.alijk.dr.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog{


    protected Context context;
    protected View contentView;

    public BaseDialog(Context context, boolean isOutOfBoundsCancelable) {
        this(context, 0, isOutOfBoundsCancelable);
    }

    /**
     * The order matters: context is stored before inflateContent reads it, and the no-title
     * feature is requested before setContentView, as Android requires. getLayoutId and
     * inflateContent are called from here, before any subclass constructor body runs.
     */
    public BaseDialog(Context context, int theme, boolean isOutOfBoundsCancelable){
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(isOutOfBoundsCancelable);
        inflateContent(context);
    }

    protected void inflateContent(Context context){
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        setContentView(contentView);
    }

    protected int getLayoutId(){
        int layout = 0;
        return layout;
    }



}
