/*
 * Self-closing version of the break warning. show posts CountdownRunnable for one second later.
 * Each tick either dismisses the dialog or updates the button text and posts the next tick, and
 * dismissal removes every pending post.
 */
package com.briretec.client.livebase.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.briretec.client.livebase.R;

public class RoomReminderDialog extends BreakWarnDialog {
    /**
     * Built on the constructing thread's looper, so every tick runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Starts at 10. The first tick shows "(9s)", and the tenth tick reaches 0 and dismisses.
     */
    int countdown = 10;

    private TextView iknowButton;

    public RoomReminderDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_dialog_room_reminder;
    }


    @Override
    public void setTitle(String title) {
        TextView titleView = (TextView) contentView.findViewById(R.id.ah_live_dialog_title);
        titleView.setText(title);
    }

    @Override
    public void setDescription(String description) {
        TextView desView = (TextView) contentView.findViewById(R.id.ah_live_dialog_des);
        desView.setText(description);
    }

    public void setIknowText(String text) {
        // Looked up on the first tick and reused for later ones.
        if (iknowButton == null) {
            iknowButton = (TextView) contentView.findViewById(R.id.ah_live_dialog_iknow);
        }
        iknowButton.setText(text);
    }


    @Override
    public void onDialogDismissed() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(countdownRunnable, 1000);
    }
    /**
     * Initialized after the base constructor returns, like handler. Both are first used by show.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);
}
