/*
 * Click listener for the certificate warning dialog's cancel button: it has the dialog cancel the
 * blocked request and then closes the dialog.
 */
package com.taobao.alijk.webview.oldwebview;

import android.view.View;

class CancelListener implements View.OnClickListener {  //点击取消按钮的处理函数,取消网络请求.
	final SelvodorWebViewClient owner;
	final SelvodorWebViewClient.SslWarningDialog dialog;

	CancelListener(SelvodorWebViewClient owner, SelvodorWebViewClient.SslWarningDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

    public void onClick(View v){
    	dialog.cancelRequest();
    	dialog.dismiss();
    }
}
