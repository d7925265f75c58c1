/*
 * A BottomDialog with a title and confirm and cancel buttons, each forwarding a tap to a
 * DialogInterface listener. init inflates the layout, wires both buttons, and hands the view to
 * initViewAutoHeight. The listeners are read only when a button is tapped, so they can be set any
 * time before the first tap. Nothing here dismisses the dialog; that is left to the listeners.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class BottomConfirmDialog extends BottomDialog {
    public static transient IpChange $ipChange;
    
    /**
     * Found in init, so setTitle works only after construction.
     */
    private TextView mTitleTv;
    
    /**
     * Set by setOnConfirmListener and setOnCancelListener and read at tap time, not when the
     * buttons are wired.
     */
    private DialogInterface.OnClickListener mConfirmListener;
    private DialogInterface.OnClickListener mCancelListener;
    
    public BottomConfirmDialog(Context context) {
        super(context);
        
        // Runs after the BottomDialog constructor has finished.
        init(context);
    }
    
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_ attributes are not applied here;
        // initViewAutoHeight takes the view from there.
        View layout = inflater.inflate(
                R.layout.selvodor_common_bottom_confirm_dialog, null);
        
        mTitleTv = (TextView) layout.findViewById(R.id.selvodor_common_title);
        
        layout.findViewById(R.id.selvodor_common_confirm).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;
            
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Passes 1 as the which value for confirm and 0 for cancel, so one shared listener
                // can tell them apart.
                mConfirmListener.onClick(BottomConfirmDialog.this, 1);
            }
        });
        layout.findViewById(R.id.selvodor_common_cancel).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;
            
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                mCancelListener.onClick(BottomConfirmDialog.this, 0);
            }
        });
        
        // Hands the inflated layout to BottomDialog, which fits the dialog's height to it.
        initViewAutoHeight(layout);
    }
    
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        mTitleTv.setText(title);
    }
    
    /**
     * Overloads Dialog.setOnCancelListener, which takes an OnCancelListener; this one only sets
     * the cancel button's listener and does not affect back key or outside-tap cancels.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnCancelListener.(Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{this, listener});
            return;
        }
        mCancelListener = listener;
    }
    
    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnConfirmListener.(Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{this, listener});
            return;
        }
        mConfirmListener = listener;
    }
    
}
