/*
 * Two-button dialog: the constructor finds the title, content and two button views after the base
 * class has inflated the layout. show sets every text and both listeners, then displays the
 * dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

/**
 * TwoButtonDialog
 */
public class DrTwoButtonDialog extends DrDialogBase {
	private TextView titleTextView;
	private TextView contentTextView;
	private TextView cancelButton;
	private TextView confirmButton;
	public DrTwoButtonDialog(Context context, boolean hasCancel) {
		super(context,hasCancel);
		// Runs after super, so the content view already exists and findViewById can resolve the
		// ids.
		initView();
	}

	private void initView(){
		titleTextView = findViewById(R.id.prompt_title);
		contentTextView = findViewById(R.id.content_text);
		cancelButton = findViewById(R.id.cancel_button);
		confirmButton = findViewById(R.id.comfirm_button);
	}
	@Override
	public int getLayout() {
		return R.layout.ah_consult_two_button_dialog;
	}

	/**
	 * Each call replaces the previous listeners, since a view keeps one click listener; nothing
	 * here dismisses the dialog on click.
	 */
	public void show(String title,String contentStr,String cancelStr,String confirmStr,View.OnClickListener cancelListener,View.OnClickListener confirmListener){
		titleTextView.setText(title);
		contentTextView.setText(contentStr);
		cancelButton.setText(cancelStr);
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setText(confirmStr);
		confirmButton.setOnClickListener(confirmListener);
		super.show();
	}
}
