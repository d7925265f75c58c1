/*
 * Passes the platform cancel event on to the TbDialog's dismissListener, then unhooks itself from
 * the underlying Dialog so it fires once per showing; show() installs a fresh one.
 */
package com.taobao.mobile.dipei.util;

import android.content.DialogInterface;

import mtopsdk.common.util.TBSdkLog;

class CancelListener implements DialogInterface.OnCancelListener {
	final TbDialog dialog;
    CancelListener(TbDialog dialog){
	   this.dialog = dialog;
    } 
    @Override
    public void onCancel(DialogInterface dialog) {
        TBSdkLog.a("TBDialog", "onCancle");
        if(this.dialog.dismissListener != null){
            this.dialog.dismissListener.onCancel(dialog);
        }
        this.dialog.dialog.setOnCancelListener(null);
    }
}
