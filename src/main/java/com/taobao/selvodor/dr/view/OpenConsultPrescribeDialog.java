/*
 * Dialog built directly on Dialog rather than the shared base. It uses the BaseDialog style by
 * default, sets outside-touch cancelling and then calls init to set its content view.
 */
package com.taobao.selvodor.dr.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;

public class OpenConsultPrescribeDialog extends Dialog{
    
    private  Context            mContext;
    private  View               rootView;
    
    public OpenConsultPrescribeDialog(Context context, boolean isCanceldOnOutSide){
        // Supplies R.style.BaseDialog as the theme when the caller gives none.
        this(context, R.style.BaseDialog, isCanceldOnOutSide);
    }
    
    public OpenConsultPrescribeDialog(Context context, int theme, boolean isCanceldOnOutSide) {
        super(context, theme);
        this.mContext = context;
        setCanceledOnTouchOutside(isCanceldOnOutSide);
        init(context);
    }
    
    private void init(Context context){

        LayoutInflater inflater = LayoutInflater.from(mContext);
          
        setContentView(rootView);
    }

}
