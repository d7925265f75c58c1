/*
 * Pre-playback overlay showing a thumbnail, a start icon, a loading indicator and a
 * network-warning panel, switching among them by play state. Clicks reach the player through two
 * package-level listener classes that read this view's netWarningView and playerControl fields
 * directly, which is why those two fields are not private. attachControl must run before either
 * listener fires.
 */
package com.briretec.client.videoplay.component.controllerView.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.R;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

/**
 * <pre>
 *     desc   : 准备播放界面
 * </pre>
 */
public class CustomPrepareView extends FrameLayout implements ControlViewCallbacks {
    private Context context;

    private ImageView thumb;
    private ImageView startPlayView;
    private LoadingView loadingView;
    /**
     * Package-private so StartButtonListener can hide it on a start tap.
     */
    FrameLayout netWarningView;
    private TextView messageView;
    private TextView startView;

    public CustomPrepareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflated with attachToRoot true, so the returned view is this FrameLayout itself and the
        // ids are looked up among its new children.
        initViews(LayoutInflater.from(getContext()).inflate(R.layout.custom_video_player_prepare, this, true));
        setListeners();
    }

    private void initViews(View view) {
        thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        startPlayView = (ImageView) view.findViewById(R.id.iv_start_play);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        netWarningView = (FrameLayout) view.findViewById(R.id.fl_net_warning);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        startView = (TextView) view.findViewById(R.id.tv_start);
    }

    private void setListeners() {
        // start play
        startView.setOnClickListener(new StartButtonListener(this));

    }

    /**
     * Set by attachControl and read by both click listeners at click time; null until then.
     */
    PlayerControlWrapper playerControl;

    public void setClickStart() {
        // Makes a tap anywhere on the overlay call pauseAndHide on the attached control; the
        // controller enables this right after creating the view.
        setOnClickListener(new PrepareClickListener(this));
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            case 0:
                // State 0 shows the thumbnail and start icon and clears the loading indicator and
                // network warning.
                setVisibility(View.VISIBLE);
                bringToFront();
                loadingView.hide();
                netWarningView.setVisibility(View.GONE);
                startPlayView.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.VISIBLE);
                break;
            case 1:
                // State 1 swaps the start icon for the loading indicator while keeping the overlay
                // in front.
                bringToFront();
                setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                netWarningView.setVisibility(View.GONE);
                loadingView.show();
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                // These states hide the whole overlay; any state not listed leaves visibility as
                // it was.
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void animateControls(boolean show, Animation animation) {

    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public View getView() {
        return this;
    }
}
