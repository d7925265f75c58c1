/*
 * Bottom action sheet with mute, hang-up and cancel entries for a meeting participant. updateState
 * stores mode and mute state, sets the mute label and hang-up visibility, then shows the dialog; a
 * tap reports an action code with the stored mode to the listener. Mute and hang-up dismiss the
 * dialog afterwards, cancel does not.
 */
package com.briretec.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.briretec.client.meeting.R;

/**
 * 底部控制弹窗
 **/
public class MeetingControlDialog extends Dialog implements View.OnClickListener {
    /**
     * 0 means not muted; any other value switches the label to unmute.
     */
    int muted = 0;
    /**
     * 0 hides the hang-up entry; set only by updateState and echoed back in each action.
     */
    int mode;

    private Context context;
    private TextView muteView;
    private TextView hangupView;
    private TextView cancelView;
    private MeetingControlDialog.OnActionListener listener;

    public interface OnActionListener {
        void onAction(int action, int mode);
    }

    /**
     * Only reached through the public constructor, which supplies the BaseDialog style.
     */
    private MeetingControlDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public MeetingControlDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.rtc_conference_dialog_btm_meeting, null);
        muteView = view.findViewById(R.id.tv_mute);
        hangupView = view.findViewById(R.id.tv_hangup);
        cancelView = view.findViewById(R.id.tv_cancel);
        setContentView(view);

        int screenWith = getScreenWidth(context);

        int screenHeight = getScreenHeight(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWith;
        params.y = screenHeight;

        getWindow().setAttributes(params);
        muteView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Action codes sent to the listener are 0 mute, 1 hang up, 2 cancel; with no listener, mute
     * and hang-up still dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mute) { //静音
            if (listener != null) {
                listener.onAction(0, mode);
            }
            dismiss();
        } else if (id == R.id.tv_hangup) { //挂断
            if (listener != null) {
                listener.onAction(1, mode);
            }
            dismiss();
        } else if (id == R.id.tv_cancel) { //取消
            if (listener != null) {
                listener.onAction(2, mode);
            }
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Example: updateState(1, 0) labels the button "静音ta", shows hang-up and displays the dialog;
     * a later tap on mute reports onAction(0, 1).
     */
    public void updateState(int mode, int muted) {
        this.mode = mode;
        this.muted = muted;

        if (muted == 0) {
            muteView.setText("静音ta");
        } else {
            muteView.setText("取消静音");
        }

        if (mode == 0) {
            hangupView.setVisibility(View.GONE);
        } else {
            hangupView.setVisibility(View.VISIBLE);
        }
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
