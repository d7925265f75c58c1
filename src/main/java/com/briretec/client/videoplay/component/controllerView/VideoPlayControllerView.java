/*
 * Builds the gesture-capable player controller by attaching four overlay components in a fixed
 * order: a completion view, an error view hidden at start, a prepare view whose thumbnail is kept,
 * and the playing view. The playing view is created once and kept in a field so seek-bar touch
 * listeners can be forwarded to it later. initialize must run before setSeekBarTouchListener,
 * since that is where the playing view is first created.
 */
package com.briretec.client.videoplay.component.controllerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.component.controllerView.business.CustomErrorView;
import com.briretec.client.videoplay.component.controllerView.business.CustomPrepareView;
import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;
import com.briretec.client.videoplay.component.controllerView.videoplay.VideoPlayCompleteView;
import com.briretec.client.videoplay.component.controllerView.videoplay.VideoPlayPlayingView;
import com.briretec.player.control.GestureVideoController;

public class VideoPlayControllerView extends GestureVideoController {

    private VideoPlayPlayingView playingView;
    private ImageView thumb;
    private Context context;

    public VideoPlayControllerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initialize(Context context) {
        // Stored before the superclass setup and component creation because initComponents builds
        // every child view from this field.
        this.context = context;
        super.initialize(context);
        initComponents();
    }

    private void initComponents() {
        //播放结束视图
        VideoPlayCompleteView completeView = new VideoPlayCompleteView(context);
        addComponents(completeView);
        //播放错误视图
        CustomErrorView errorView = new CustomErrorView(context);
        errorView.setVisibility(GONE);
        addComponents(errorView);
        //加载或播放前视图
        CustomPrepareView prepareView = new CustomPrepareView(context);
        // Kept so getThumb can return the prepare view's thumbnail image to callers of this
        // controller.
        thumb = prepareView.getThumb();
        prepareView.setClickStart();
        addComponents(prepareView);

        //播放中视图
        showPlayingView();
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void showPlayingView() {
        // Creates the playing view at most once; later calls hand the same instance to
        // addComponents again.
        if (null == playingView) {
            playingView = new VideoPlayPlayingView(context);
        }
        addComponents(playingView);
    }

    public void setSeekBarTouchListener(SeekBarTouchListener listener) {
        // Assumes playingView already exists, which holds once initialize has run showPlayingView.
        this.playingView.setSeekBarTouchListener(listener);
    }

    @Override
    public void onVideoReset() {
        super.onVideoReset();
    }

}
