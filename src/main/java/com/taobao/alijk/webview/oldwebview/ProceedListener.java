/*
 * Click listener for the certificate warning dialog's proceed button: it lets the blocked request
 * continue and then closes the dialog.
 */
package com.taobao.alijk.webview.oldwebview;

import android.view.View;

class ProceedListener implements View.OnClickListener {
	final SelvodorWebViewClient owner;
	final SelvodorWebViewClient.SslWarningDialog dialog;

	ProceedListener(SelvodorWebViewClient owner, SelvodorWebViewClient.SslWarningDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
    
    public void onClick(View v){
    	dialog.proceedRequest();
    	dialog.dismiss();
    }
}
