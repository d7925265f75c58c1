/*
 * One-button dialog whose views are found in its init override, which the base constructor calls;
 * show fills the title, content and button text before displaying the dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

/**
 * OneButtonDialog
 */
public class DrOneButtonDialog extends DrDialogBase {
	private TextView titleText;
	private TextView contentTextView;
	private TextView confirmButton;
	public DrOneButtonDialog(Context context,boolean hasCancel) {
		super(context,hasCancel);
	}

	/**
	 * Runs from the base constructor, before this class's field initialisers. The three fields
	 * have none, so the values set here survive, while adding one such as = null would wipe them.
	 */
	@Override
	public void init(Context context) {
		super.init(context);
		titleText = findViewById(R.id.prompt_title);
		contentTextView = findViewById(R.id.content_text);
		confirmButton = findViewById(R.id.comfirm_button);
	}

	@Override
	public int getLayout() {
		return R.layout.ah_consult_one_button_dialog;
	}

	public void show(String title,String content,String buttonText,View.OnClickListener listener){
		titleText.setText(title);
		contentTextView.setText(content);
		confirmButton.setText(buttonText);
		confirmButton.setOnClickListener(listener);
		super.show();
	}

}
