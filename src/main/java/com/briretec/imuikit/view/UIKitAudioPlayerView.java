/*
 * A voice-message player widget that shows a talking icon and a duration label. startAnimation and
 * stopAnimation drive the icon only when its drawable is an AnimationDrawable, and stopping also
 * rewinds to the first frame. setSeconds writes the label only when the value changes.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.ui.R;

public class UIKitAudioPlayerView extends RelativeLayout {
    private ImageView animationView;
    private TextView durationView;
    /**
     * Starts at 0, so setSeconds(0) on a fresh view does not write the label.
     */
    private int seconds;

    public UIKitAudioPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public UIKitAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UIKitAudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_audio_player_view, this);
        animationView = findViewById(R.id.im_uikit_audio_talk_img);
        durationView = findViewById(R.id.im_uikit_audio_duration);
    }


    public void startAnimation() {
        Drawable drawable = animationView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void stopAnimation() {
        Drawable drawable = animationView.getDrawable();
        if (drawable instanceof  AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
    }

    public void setSeconds(int seconds) {
        if (this.seconds != seconds) {
            this.seconds = seconds;
            updateDuration(seconds);
        }
    }

    public void updateDuration(int duration) {
        // For example, 12 is shown as 12 followed by a double-quote mark. Calling this directly
        // bypasses the change check in setSeconds.
        durationView.setText(duration + "\"");
    }
}
