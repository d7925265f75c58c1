/*
 * Message dialog with a title, a message and two buttons, all filled from constructor arguments.
 * The layout is named by getLayoutId. configureAndShow attaches the two click listeners and shows
 * the dialog, so the buttons get listeners only through that call.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.dr.view.BaseDialog;

public class SimpleDialog extends BaseDialog{
	private TextView titleView;
	private TextView messageView;
	private TextView cancelButton;
	private TextView confirmButton;

	public SimpleDialog(Context context, boolean cancelable, String title, String message, String cancel, String confirm) {
		super(context, cancelable);
		initViews(title, message, cancel, confirm);
	}

	private void initViews(String title, String message, String cancel, String confirm) {
		// These lookups run after the superclass constructor returns. They find views only if that
		// constructor has already set the dialog's content.
		titleView = (TextView) findViewById(PortalResources.Id.base_simple_dialog_title);
		messageView = (TextView) findViewById(PortalResources.Id.base_simple_dialog_message);
		cancelButton = (TextView) findViewById(PortalResources.Id.base_simple_dialog_cancel_button);
		confirmButton = (TextView) findViewById(PortalResources.Id.base_simple_dialog_confirm_button);
		// Null or empty strings keep whatever text the layout defines.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		if (!TextUtils.isEmpty(cancel)) {
			cancelButton.setText(cancel);
		}
		if (!TextUtils.isEmpty(confirm)) {
			confirmButton.setText(confirm);
		}
	}

	@Override
	protected int getLayoutId() {
		return PortalResources.Layout2.alih_base_simple_dialog;
	}

	public void configureAndShow(View.OnClickListener cancel, View.OnClickListener confirm) {
		cancelButton.setOnClickListener(cancel);
		confirmButton.setOnClickListener(confirm);
		super.show();
	}
}
