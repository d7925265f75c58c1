/*
 * Base for title-less dialogs whose content comes from an overridable layout id. The constructor
 * requests no title, sets outside-touch cancelling, then calls init, which inflates getLayout()
 * into rootView and makes it the content view.
 */
package com.taobao.selvodor.dr.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DrDialogBase extends Dialog{
    
    public Context              mContext;
    
    public View                 rootView;
    
    public DrDialogBase(Context context, boolean isCancledOnOutSide){
        this(context, 0, isCancledOnOutSide);
    }
    public DrDialogBase(Context context, int theme, boolean isCancledOnOutSide){
        super(context);
        this.mContext = context;
        // Window features must be requested before content is set, so this has to come before
        // init.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(isCancledOnOutSide);
        // init and getLayout are overridable and run during construction, so subclass overrides
        // see only fields already assigned by then.
        init(context);
    }
    
    public void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(getLayout(), (ViewGroup) null);
        setContentView(rootView);
    }
    
    public int getLayout(){
        return 0;
    }

}
