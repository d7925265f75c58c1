/*
 * Two-button dialog with title and content text. The constructor finds the four views in the
 * layout named by getLayoutId. configureAndShow fills them, attaches both click listeners and
 * shows the dialog.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.dr.view.BaseDialog;

public class TwoButtonDialog extends BaseDialog {
	private TextView cancelButton;
	private TextView confirmButton;
	private TextView titleView;
	private TextView contentView4;

	public TwoButtonDialog(Context context, boolean cancelable) {
		super(context, cancelable);
		// Passes cancelable to the superclass and also applies it directly through
		// Dialog.setCancelable, which governs back-key cancelling.
		setCancelable(cancelable);
		initViews();
	}

	private void initViews() {
		cancelButton = (TextView) findViewById(PortalResources.Id.cancel_button);
		confirmButton = (TextView) findViewById(PortalResources.Id.comfirm_button);
		contentView4 = (TextView) findViewById(PortalResources.Id.selvodor_two_btn_dailog_content);
		titleView = (TextView) findViewById(PortalResources.Id.selvodor_two_btn_dailog_title);
	}

	@Override
	protected int getLayoutId() {
		return PortalResources.Layout2.alih_two_btn_dialog;
	}

	public void configureAndShow(String title, String content, String cancelLeft, String cancelRight, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
		// Null or empty strings keep the layout's text. cancelLeft labels the cancel button and
		// cancelRight labels the confirm button.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			contentView4.setText(content);
		}
		if (!TextUtils.isEmpty(cancelLeft)) {
			cancelButton.setText(cancelLeft);
		}
		if (!TextUtils.isEmpty(cancelRight)) {
			confirmButton.setText(cancelRight);
		}
		// Listeners are set even when null, which removes any earlier listener from that button.
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(confirmListener);

	    super.show();
	}
}
