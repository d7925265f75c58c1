/*
 * Base dialog that, during construction, drops the title bar, sets whether outside touches cancel
 * it, and inflates the layout id a subclass returns from getLayout.
 */
package com.briretec.consult.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * base dialog
 *
 */
public class DrDialogBase extends Dialog {

    public Context mContext;

    public View rootView;

    public DrDialogBase(Context context,boolean hasCancel) {
        this(context, 0,hasCancel);
    }

    public DrDialogBase(Context context, int theme,boolean hasCancel) {
        super(context);
        mContext = context;
        // Must come before setContentView in init, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(hasCancel);
        init(context);
    }


    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(getLayout(), null);
        setContentView(rootView);

    }

    /**
     * The base returns 0. init inflates this id from inside the constructor, so an override must
     * return a real layout id without relying on subclass fields, which are still unset then.
     */
    public int getLayout() {
        return 0;
    }



}
