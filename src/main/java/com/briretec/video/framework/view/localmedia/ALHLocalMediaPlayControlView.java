/*
 * Horizontal playback bar for local media: a play/pause button, a current-time label, a seek bar
 * and a title label, all inside one inner row. Clicks on the button and changes on the seek bar go
 * to listener objects constructed with this view. Updates arrive through dispatchAction, which
 * maps four action ids to the title, time, progress and play-state setters and recycles the event
 * arguments it handles. isPaused is public and is written both by setmIsPause and by setPlaying.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.TimeUtils;
import com.briretec.video.framework.view.ALHVideoSeekBar;

public class ALHLocalMediaPlayControlView extends LinearLayout implements ActionReceiver {

    private ImageView playButton;
    private TextView currentTimeView;
    private TextView titleView;
    private ALHVideoSeekBar seekBar;
    public boolean isPaused;
    ActionHandler listener;

    public void setmIsPause(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public ALHLocalMediaPlayControlView(Context context, ActionHandler handler) {
        super(context);
        setOrientation(HORIZONTAL);
        this.listener = handler;
        initViews();
    }

    private void initViews() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inner row fills the bar but leaves a 10dp gap at its bottom.
        linearParams.bottomMargin = DrawableUtils2.dipToPxInt(10);
        linearLayout.setLayoutParams(linearParams);

        playButton = new ImageView(getContext());
        LayoutParams playParams = new LayoutParams(DrawableUtils2.dipToPxInt(32), DrawableUtils2.dipToPxInt(32));
        playParams.gravity = Gravity.CENTER;
        playParams.leftMargin = DrawableUtils2.dipToPxInt(6);
        playButton.setLayoutParams(playParams);
        playButton.setBackgroundResource(AppResources.DrawableIds.play);

        currentTimeView = new TextView(getContext());
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        currentTimeView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationParams.leftMargin = DrawableUtils2.dipToPxInt(6);
        durationParams.rightMargin = DrawableUtils2.dipToPxInt(12);
        durationParams.gravity = Gravity.CENTER;
        currentTimeView.setLayoutParams(durationParams);

        seekBar = new ALHVideoSeekBar(getContext());
        // Progress runs on a 0 to 100 scale and starts at 0.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The seek bar takes 63% of the screen width in pixels, not of this bar's width. For
        // example, 1080 px gives (int)(0.63 * 1080) = 680 px.
        int realWidth = (int) (0.63 * width);
        LayoutParams voiceParams = new LayoutParams(realWidth, LayoutParams.MATCH_PARENT);
        voiceParams.gravity = Gravity.CENTER_VERTICAL;
        voiceParams.rightMargin = DrawableUtils2.dipToPxInt(13);
        seekBar.setLayoutParams(voiceParams);

        titleView = new TextView(getContext());
        LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        titleView.setLayoutParams(textViewParams);

        linearLayout.addView(playButton);
        linearLayout.addView(currentTimeView);
        linearLayout.addView(seekBar);
        linearLayout.addView(titleView);

        addView(linearLayout);
        // Listeners are attached last, once every child exists and has been added.
        playButton.setOnClickListener(new PlayControlClickListener(this));
        seekBar.setOnChangeListener(new PlayProgressListener(this));
    }

    /**
     * This is the only way to send the bar back to 0, because setProgress ignores values of 0 or
     * below.
     */
    public void resetProgress() {
        seekBar.setProgress(0);
    }

    public void setCurrentTime(int current) {
        if (currentTimeView != null) {
            // current is passed to TimeUtils.formatDuration, so it must be in whatever unit that
            // formatter expects; nothing is shown until the first call.
            currentTimeView.setText(TimeUtils.formatDuration(current));
        }
    }


    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    public void setPlaying(boolean status) {
        if (this.playButton == null) {
            return;
        }
        // status is stored as isPaused: true shows the play icon, and false shows the pause icon.
        this.isPaused = status;
        if (status) {
            this.playButton.setBackgroundResource(AppResources.DrawableIds.play);
        }else {
            this.playButton.setBackgroundResource(AppResources.DrawableIds.pause);
        }

    }

    public void setProgress(int pos) {
        // Non-positive positions are dropped and the previous progress stays.
        if (pos > 0 && seekBar != null) {
            seekBar.setProgress(pos);
        }
    }

    @Override
    public boolean dispatchAction(int actionId, EventParams args, EventParams returnValues) {

        // Each handled case needs non-null args, reads the value, recycles the args and returns
        // true. Null args or an unknown id return false and leave the args untouched.
        switch (actionId) {
            case 1000: {
                if (args != null) {
                    String title = (String) args.get(EventKeys.VALUE);
                    setTitle(title);
                    args.recycle();
                    return true;
                }
                break;
            }
            case 1001: {
                if (args != null) {
                    // The value must be an Integer, because unboxing a null or another type
                    // throws.
                    int pos = (int) args.get(EventKeys.VALUE);
                    this.setCurrentTime(pos);
                    args.recycle();
                    return true;
                }
                break;
            }
            case 1002: {
                if (args != null) {
                    // Same unboxing rule as above; the number then goes through setProgress, so 0
                    // or below leaves the bar where it was.
                    int pos = (int) args.get(EventKeys.VALUE);
                    this.setProgress(pos);
                    args.recycle();
                    return true;
                }
                break;
            }
            case 1003: {
                if (args != null) {
                    // Here the value must be a Boolean; it is passed to setPlaying as the paused
                    // flag.
                    boolean pos = (boolean) args.get(EventKeys.VALUE);
                    this.setPlaying(pos);
                    args.recycle();
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
