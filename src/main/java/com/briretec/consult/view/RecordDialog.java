/*
 * Bottom sheet for reviewing a just-finished voice recording before it is sent. On construction it
 * inflates its layout and shows the recorded length in seconds. It binds the shared AudioPlayer to
 * the helper's MP3 file, so that start, pause, progress, completion and error events drive the
 * play view's animation and countdown text, and it sizes the play view by recording length.
 * Tapping play toggles playback, restart stops playback, clears the recording and closes, and send
 * closes and then hands the file path and seconds to the Callback. Send, restart and back all
 * close through dismiss, which unbinds the player and stops the recorder.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.audio.AudioPlayer;
import com.briretec.consult.audio.SendAudioRecordHelper;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.view.BottomDialog;

/**
 * 聊天录音编辑dialog
 */
public class RecordDialog extends BottomDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Static hook shared by all instances. When it is non-null, every method below forwards its
     * call to it with a signature string and its arguments, then returns without running its own
     * body.
     */
    public static transient IpChange $ipChange;
    private AudioPlayerView playView;
    private TextView restartRecord;
    private TextView recordSend;
    private Context context;
    /**
     * Supplies the file path and duration and controls recording. initView reads it during
     * construction, so it must be non-null when the dialog is built, even though later methods
     * check it for null.
     */
    private SendAudioRecordHelper sendAudioRecordHelper;

    /**
     * Optional; while null, the send button only closes the dialog.
     */
    private Callback callback;

    public RecordDialog(Context context, SendAudioRecordHelper sendAudioRecordHelper) {
        super(context);
        this.context = context;
        this.sendAudioRecordHelper = sendAudioRecordHelper;
        // Runs inside the constructor, so context and helper must be assigned before it, as above.
        initView();
    }

    /**
     * Receives the recording chosen for sending, called after the dialog has already been
     * dismissed.
     */
    public interface Callback {
        void onPreparedSendAudioMessage(String filePath, int seconds);
    }

    public void setCallback(Callback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCallback.(Lcom/briretec/consult/view/RecordDialog$Callback;)V", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ah_consult_record_dialog, null);
        initViewAutoHeight(view);
        setCanceledOnTouchOutside(true);
        playView = view.findViewById(R.id.ah_consult_record_play_view);
        restartRecord = view.findViewById(R.id.ah_consult_record_restart);
        recordSend = view.findViewById(R.id.ah_consult_record_send);

        // Initial label is the full length in seconds, the same value that resetPlayView restores
        // after playback ends.
        playView.setSeconds(sendAudioRecordHelper.getRecordSeconds(sendAudioRecordHelper.getRecordDuration()));

        // The player is one shared instance; binding here routes its events to this dialog's play
        // view until dismiss calls unbind.
        AudioPlayer.getInstance().bindListener(context, sendAudioRecordHelper.getMp3FilePath(), sendAudioRecordHelper.getRecordDuration(), new AudioPlayer.AudioPlayerListener() {
            public static transient IpChange $ipChange;

            // Start and resume run the animation and pause stops it, so it only moves while audio
            // plays.
            @Override
            public void onStart() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onStart.()V", new Object[]{this});
                    return;
                }
                playView.startAnimation();
            }

            @Override
            public void onPause() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onPause.()V", new Object[]{this});
                    return;
                }
                playView.stopAnimation();
            }

            @Override
            public void onResume() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onResume.()V", new Object[]{this});
                    return;
                }
                playView.startAnimation();
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                // Completion and error both go through resetPlayView, so the label returns to the
                // full length.
                resetPlayView();
            }

            @Override
            public void onError() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.()V", new Object[]{this});
                    return;
                }
                MessageUtils.showToast("播放错误");
                resetPlayView();
            }

            @Override
            public void onProgress(int duration) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(duration)});
                    return;
                }
                // Progress is shown as seconds remaining, not elapsed; see getCurrentNumber.
                playView.updateDurationViewText(getCurrentNumber(duration));
            }
        });
        playView.setOnClickListener(this);
        restartRecord.setOnClickListener(this);
        recordSend.setOnClickListener(this);


        // Must run after playView is found, since it rewrites the play view's layout params.
        setAudioPlayViewWidth();
        // Cancel only records an event; the cleanup itself happens in dismiss.
        setOnCancelListener(this);
    }

    private void resetPlayView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("resetPlayView.()V", new Object[]{this});
            return;
        }
        playView.stopAnimation();
        playView.updateDurationViewText(sendAudioRecordHelper.getRecordSeconds(sendAudioRecordHelper.getRecordDuration()));
    }

    /**
     * Turns playback progress into whole seconds left as (recorded duration − progress) / 1000,
     * truncated and floored at 0. For example, duration 12500 with progress 4000 gives 8500 / 1000
     * = 8. Progress past the end gives a negative difference and returns 0, and a zero or negative
     * recorded duration returns 0 at once.
     */
    private int getCurrentNumber(int duration) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurrentNumber.(I)I", new Object[]{this, new Integer(duration)})).intValue();
        }
        int total = 0;
        int currentDuration = sendAudioRecordHelper.getRecordDuration();
        if (currentDuration <= 0) {
            return 0;
        }

        total = currentDuration - duration;
        int count = total / 1000;
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    /**
     * Width grows linearly with length. Lengths of 2 seconds or less get the 90dp minimum, and 60
     * or more get the screen width minus 155dp. In between, width = min + (max − min) × (seconds −
     * 2) / 58. For example, with min 270px and max 870px, 31 seconds gives 270 + 600 × 29 / 58 =
     * 570px. A length of exactly 60 falls into the fixed-maximum branch.
     */
    private void setAudioPlayViewWidth() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAudioPlayViewWidth.()V", new Object[]{this});
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        int audioLength = sendAudioRecordHelper.getRecordSeconds(sendAudioRecordHelper.getRecordDuration());
        if (audioLength < 60.0F && audioLength > 2.0F) {
            //比例移动
            params.width = ResourceUtils.dip2px(context, 90.0F) + (int) ((ResourceUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 155.0F) - ResourceUtils.dip2px(context, 90.0F)) * ((audioLength - 2.0F) / 58.0F));
        } else if (audioLength <= 2.0F) {
            //最短长度
            params.width = ResourceUtils.dip2px(context, 90.0F);
        } else {
            //超过60固定长度
            params.width = ResourceUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 155.0F);
        }
        playView.setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        // Releases the shared player from this dialog and stops the recorder; send, restart and
        // back all reach this point.
        AudioPlayer.getInstance().unbind();
        if (sendAudioRecordHelper != null) {
            sendAudioRecordHelper.stopRecord();
        }
        super.dismiss();
    }

    /**
     * Stops any playing audio before the recording is cleared, then closes through dismiss so the
     * player is unbound as well.
     */
    private void deleteAndDismissRecordDialog() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteAndDismissRecordDialog.()V", new Object[]{this});
            return;
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }

        if (sendAudioRecordHelper != null) {
            sendAudioRecordHelper.clearRecord();
        }

        dismiss();
    }

    @Override
    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Each branch records a click event after acting; the cast to BaseActivity means the
        // context must be one, or these calls throw ClassCastException.
        int id = view.getId();
        if (id == R.id.ah_consult_record_play_view) {
            //播放语音
            AudioPlayer.getInstance().playOrPause();
            UTUtils.viewClick((BaseActivity) context, "record_dialog_play_clk", null, null, null);
        } else if (id == R.id.ah_consult_record_restart) {
            //重新录制
            deleteAndDismissRecordDialog();
            UTUtils.viewClick((BaseActivity) context, "record_dialog_record_again_clk", null, null, null);
        } else if (id == R.id.ah_consult_record_send) {
            //发送
            dismiss();
            if (callback != null) {
                callback.onPreparedSendAudioMessage(sendAudioRecordHelper.getMp3FilePath(), sendAudioRecordHelper.getRecordSeconds(sendAudioRecordHelper.getRecordDuration()));
            }
            UTUtils.viewClick((BaseActivity) context, "record_dialog_send_clk", null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // Base handling runs first; dismiss then unbinds the player and stops the recorder.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
            return;
        }
        UTUtils.viewClick((BaseActivity) context, "record_dialog_cancel_clk", null, null, null);
    }

    /**
     * Lets the hook reach the superclass versions of dismiss and onBackPressed, chosen by the hash
     * code of the given name. An unmatched name throws InstantReloadException naming the method
     * and this class, and any throwable is rethrown unchanged through rethrow$.
     */
    public static Object ipc$super(RecordDialog dialog, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    break;
                case 143326307:
                    dialog.super$onBackPressed();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/briretec/consult/view/RecordDialog"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast lets any Throwable, checked or not, be thrown without declaring it; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges exist because a superclass method can only be called with super from inside
     * this class.
     */
    private void super$dismiss() {
        super.dismiss();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
