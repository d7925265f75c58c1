/*
 * Inflates a layout with an image and a duration label, and writes a seconds count into the label.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.consult.R;

public class AudioPlayerView extends RelativeLayout {

    private ImageView talkImage;

    private TextView durationText;
    private int seconds;

    public AudioPlayerView(Context context) {
        super(context);

        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 初始化view需要的资源
        LayoutInflater.from(context).inflate(R.layout.ah_consule_audio_player_view, this);
        talkImage = (ImageView) findViewById(R.id.consult_audio_talk_img);
        durationText = (TextView) findViewById(R.id.consult_audio_duration);

    }

    /**
     * Skips repeated values; because seconds starts at 0, a first call with 0 leaves the label's
     * layout text unchanged.
     */
    public void setSeconds(int seconds) {
        if(this.seconds == seconds) {
            return;
        } else {
            this.seconds = seconds;
        }

        showDuration(seconds);
    }

    public void showDuration(int duration) {
        // Appends a double-quote as the seconds mark, so 12 shows as 12"; calling this directly
        // bypasses the cached seconds.
        durationText.setText(duration + "\"");
    }
}
