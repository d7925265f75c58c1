/*
 * Dialog offering three choices when leaving a live room: continue, quiet for a while, or close.
 * The type set before the views are built picks the title and tip text. Each button press is
 * matched by the pressed view's text against string resources, calls the matching listener method
 * and then dismisses the dialog. setCloseTipText and showQuietTip replace the tip once the views
 * exist.
 */
package com.briretec.livestreamer.metting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.live.base.res.R;
import com.briretec.client.livebase.dialog.BaseDialog;

public final class QuitRoomDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView3;
    private TextView continueButton;
    private TextView quietButton;
    private TextView closeButton;
    private QuitRoomListener listener;
    // 1 或 2，决定弹窗展示的文案
    private int type = 2;

    public QuitRoomDialog(Activity hostActivity, QuitRoomListener listener) {
        super(hostActivity);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_dialog_quite_room;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initViews(View contentView) {
        titleView = contentView.findViewById(R.id.ah_live_quite_title);
        contentView3 = contentView.findViewById(R.id.ah_live_quite_content);
        continueButton = contentView.findViewById(R.id.ah_live_quite_tv_1);
        quietButton = contentView.findViewById(R.id.ah_live_quite_tv_2);
        closeButton = contentView.findViewById(R.id.ah_live_quite_tv_3);
        continueButton.setOnClickListener(this);
        quietButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (type == 1) {
            titleView.setText(R.string.live_quite_living_title);
            contentView3.setText(context.getResources().getString(R.string.live_quite_living_tip));
            continueButton.setText(R.string.live_continue_living);
            quietButton.setText(R.string.live_quite_awhile_living);
            closeButton.setText(R.string.live_close_living);
        } else if (type == 2) {
            titleView.setText(R.string.live_close_living_title);
            // The close tip is filled with a fixed "200" until setCloseTipText supplies a
            // duration.
            contentView3.setText(context.getResources().getString(R.string.live_close_living_tip, "200"));
            continueButton.setText(R.string.live_continue_living);
            quietButton.setText(R.string.live_quite_awhile_living);
            closeButton.setText(R.string.live_close_living);
        }
    }

    @Override
    public void onDialogDismissed() {

    }


    @Override
    public void onClick(View v) {

        // Clicks on views that are not a TextView skip the listener and only dismiss the dialog.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            // Buttons are matched by their displayed text, not by id, so the labels set in
            // initViews must stay equal to these string resources.
            if (TextUtils.equals(text, context.getResources().getString(R.string.live_quite_awhile_living))) {
                if (listener != null) {
                    listener.onQuietAwhile();
                }
            } else if (TextUtils.equals(text, context.getResources().getString(R.string.live_continue_living))) {
                if (listener != null) {
                    listener.onContinueLiving();
                }
            } else if (TextUtils.equals(text, context.getResources().getString(R.string.live_close_living))) {
                if (listener != null) {
                    listener.onCloseLiving();
                }
            } else {
                // Any other text throws before dismiss is reached, so a label changed without
                // updating this match leaves the dialog open and raises the exception.
                throw new IllegalStateException("Unexpected value: " + text);
            }
        }
        // This runs after every recognized choice, so each button also closes the dialog.
        dismiss();
    }

    /**
     * contentView3 is assigned in initViews, so calling this method earlier throws a
     * NullPointerException.
     */
    public void setCloseTipText(String duration) {
        contentView3.setText(context.getResources().getString(R.string.live_close_living_tip, duration));
    }

    public void showQuietTip(String duration) {
        contentView3.setText(context.getResources().getString(R.string.live_quite_living_tip));
    }

    /**
     * The callbacks take no arguments, and onClick dismisses the dialog right after each one.
     */
    public interface QuitRoomListener {

        void onQuietAwhile();

        void onContinueLiving();

        void onCloseLiving();
    }
}
