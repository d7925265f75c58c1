/*
 * Protocol dialog with styled text and two buttons. The constructor looks up the views after the
 * base class has set the layout, and show binds the text and three click listeners before
 * displaying the dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

/**
 * 接诊协议弹窗
 */
public class ConsultPrescribeProtocolDialog extends DrDialogBase{
	private TextView protocolTextView;
	private TextView cancelButton;
	private TextView confirmButton;
	public ConsultPrescribeProtocolDialog(Context context, boolean hasCancel) {
		super(context,hasCancel);
		initView();
	}

	private void initView(){
		protocolTextView = findViewById(R.id.dr_protocal_text);
		cancelButton = findViewById(R.id.cancel_button);
		confirmButton = findViewById(R.id.comfirm_button);
	}
	@Override
	public int getLayout() {
		return R.layout.ah_consult_open_cunsult_prescribe_protocal_dialog;
	}

	/**
	 * The whole text view gets protocolListener, so a tap anywhere on the text fires it; nothing
	 * here dismisses the dialog, which is left to the listeners.
	 */
	public void show(SpannableString content, View.OnClickListener cancelListener, View.OnClickListener clickListener, View.OnClickListener protocolListener){
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(clickListener);
		protocolTextView.setText(content);
		protocolTextView.setOnClickListener(protocolListener);
		super.show();
	}
}
