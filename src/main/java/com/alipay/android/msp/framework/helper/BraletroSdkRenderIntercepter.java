/*
 * Shows a dialog by handing the context, content, title and event descriptors unchanged to
 * FlybirdDialog.showDialogV2.
 */
package com.alipay.android.msp.framework.helper;

import android.content.Context;

import com.alipay.android.msp.ui.widget.dialog.FlybirdDialog;
import com.alipay.android.msp.ui.widget.dialog.FlybirdDialogEventDesc;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class BraletroSdkRenderIntercepter extends BraletroRenderIntercepter {
	public static transient /* synthetic */ IpChange $ipChange;

    @Override
	public void showDialog(Context context, String content, String title, List<FlybirdDialogEventDesc> eventDescs) {
    	final String str = "showDialog.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)V";
		IpChange ipChange = $ipChange;
		// When $ipChange is set, the call goes to it with the method signature and all arguments,
		// and no dialog is shown here.
		if (ipChange != null) {
			ipChange.ipc$dispatch(str, new Object[]{this, context, content, title, eventDescs});
			return;
		}
		FlybirdDialog.showDialogV2(context, content, title, eventDescs);
    }

}
