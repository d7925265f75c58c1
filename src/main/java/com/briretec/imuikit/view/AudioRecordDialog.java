/*
 * Builds its whole layout in code in the constructor: a centered length label above a row of two
 * equal-width buttons. The length is read from the recorder once, at construction, and stays fixed
 * for the dialog's life. The send listener can be set any time before the send button is tapped.
 */
package com.briretec.imuikit.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.imuikit.audio.SendAudioRecordHelper;

/**
 * Asks what to do with a finished recording: "重录" drops it, "发送" hands its file and length in
 * seconds to the send listener.
 */
public class AudioRecordDialog extends Dialog {

    public interface RecordSendListener {
        void onRecordSend(String filePath, int duration);
    }

    private final SendAudioRecordHelper recorder;
    private RecordSendListener sendListener;

    public AudioRecordDialog(Context context, SendAudioRecordHelper recorder) {
        super(context);
        this.recorder = recorder;
        // Computed once and captured by the send click, so a later recording changes neither the
        // shown nor the sent length.
        int seconds = recorder.toSeconds(recorder.getRecordedSeconds());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView length = new TextView(context);
        length.setGravity(Gravity.CENTER);
        // Shows the seconds followed by a double quote; for example, 12 shows as 12".
        length.setText(seconds + "\"");
        content.addView(length);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView restart = addButton(buttons, "重录");
        // Only closes the dialog; nothing here deletes the file or resets the recorder.
        restart.setOnClickListener(v -> dismiss());
        TextView send = addButton(buttons, "发送");
        send.setOnClickListener(v -> {
            // With no listener set, send just closes the dialog.
            if (sendListener != null) {
                sendListener.onRecordSend(this.recorder.getMp3Path(), seconds);
            }
            dismiss();
        });
        content.addView(buttons);
        setContentView(content);
    }

    private TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        // Width 0 with weight 1 makes the buttons share the row equally.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setSendListener(RecordSendListener listener) {
        this.sendListener = listener;
    }
}
