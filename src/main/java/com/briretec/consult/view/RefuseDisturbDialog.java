/*
 * Dialog with a message, a close icon and a send button. showWithContent sets the text and the
 * send action, then shows it. The static canClick helper limits repeated taps to one per second
 * across all instances.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.resource.R;
import com.taobao.alijk.view.BaseDialog;

public class RefuseDisturbDialog extends BaseDialog {

    /**
     * Static, so one timestamp is shared by every dialog instance. Its initial value of 0 lets the
     * first call pass.
     */
    private static long lastClickTime = 0;

    private TextView contentView;
    private TextView sendButton;

    public RefuseDisturbDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_refuse_disturb, null);
        this.contentView = (TextView) contentView.findViewById(R.id.ah_consult_refuse_disturb_content);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.ah_consult_refuse_disturb_close);
        sendButton = (TextView) contentView.findViewById(R.id.ah_consult_refuse_disturb_send);
        closeView.setOnClickListener(new RefuseDisturbCloseListener(this));
        setDialogView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void showWithContent(String content, View.OnClickListener listener) {
        // If either view is missing, the dialog is not shown at all.
        if (this.contentView != null && this.sendButton != null) {
            this.contentView.setText(content);
            sendButton.setOnClickListener(listener);
            super.show();
        }
    }

    /**
     * Every call resets the timestamp, even a rejected one. Example: calls at 5000, 5400 and 6200
     * ms return true, false and false, because 6200 is only 800 ms after the rejected call.
     */
    public static boolean canClick() {
        boolean b = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000L) {
            b = true;
        }
        lastClickTime = currentTime;
        return b;
    }

}
