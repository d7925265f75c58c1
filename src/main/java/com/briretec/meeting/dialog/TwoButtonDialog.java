/*
 * Two-button dialog built on BaseDialog: the base constructor inflates the layout and calls
 * bindViews, which wires the buttons to listeners that read callback at tap time, so setCallback,
 * setContent and setButtonTexts can be chained afterwards.
 */
package com.briretec.meeting.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.meeting.R;

public class TwoButtonDialog extends BaseDialog {
    DialogCallback callback;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public TwoButtonDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        // Outside taps cancel only when a callback is set and allows it; a null callback keeps
        // them disabled.
        this.setCanceledOnTouchOutside(this.callback != null && this.callback.isCancelableOnTouchOutside());
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public TwoButtonDialog setContent(String content) {
        findViewById(R.id.live_dialog_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.live_dialog_content)).setText(content);
        return this;
    }

    /**
     * 设置按钮文字
     *
     * @param cancel
     * @param ok
     */
    public TwoButtonDialog setButtonTexts(String cancel, String ok) {
        ((TextView) findViewById(R.id.live_dialog_btn_cancel)).setText(cancel);
        ((TextView) findViewById(R.id.live_dialog_btn_ok)).setText(ok);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_two_button_with_title_dialog;
    }

    @Override
    public void bindViews(View rootView) {
        // Looks up views on the dialog rather than rootView, which works because BaseDialog has
        // just set the content view.
        findViewById(R.id.live_dialog_btn_cancel).setOnClickListener(new TwoButtonCancelListener(this));
        findViewById(R.id.live_dialog_btn_ok).setOnClickListener(new TwoButtonConfirmListener(this));
    }
}
