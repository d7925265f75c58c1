/*
 * Shows a BottomDialog and reacts to its confirm callback. CONFIRM_LOGOUT calls LoginHelper.logout
 * and closes the dialog, while CANCEL_LOGOUT only closes it. The constructor registers this
 * controller as the dialog's listener, so showDialog, onConfirm and onDestroy all act on the same
 * dialog instance.
 */
package com.taobao.ecoupon.controller;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.view.widget.BottomDialog;
import com.taobao.mobile.dipei.login.LoginHelper;

public class BottomDialogController implements BottomDialog.OnConfirmListener {

    public static transient IpChange $ipChange;

    private BottomDialog mDialog;
    private Context mContext;
    private LoginHelper login;

    public static final int CONFIRM_LOGOUT = 0;

    public static final int CANCEL_LOGOUT = 1;

    /**
     * Unlike the other methods, the constructor never consults $ipChange, so the dialog and
     * LoginHelper are always created and the listener is always attached.
     */
    public BottomDialogController(Context context) {
        this.mContext = context;
        this.login = new LoginHelper();
        this.mDialog = new BottomDialog(context);
        this.mDialog.setOnConfirmListener(this);
    }

    public void showDialog() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDialog.()V", new Object[]{this});
        } else if (mDialog != null) {
            mDialog.show();
        }
    }

    public void onDestroy(){
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else if (mDialog != null) {
            // Hands cleanup to the dialog. The reference is kept, so mDialog stays non-null
            // afterwards.
            mDialog.onDestroy();
        }
    }

    @Override
    public void onConfirm(int resultCode) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfirm.(I)V", new Object[]{this,new Integer(resultCode)});
        } else {
            // Only CONFIRM_LOGOUT logs out before closing. CANCEL_LOGOUT only
            // closes, and any other code leaves the dialog open.
            if (resultCode == CONFIRM_LOGOUT) {
                // Logout runs before dismiss, with null passed as its argument.
                login.logout(null);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if (resultCode == CANCEL_LOGOUT) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
