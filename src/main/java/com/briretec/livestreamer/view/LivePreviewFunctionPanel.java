/*
 * Builds the camera-preview function panel from a layout holding four buttons and routes their
 * taps to a PanelItemClickListener through four package-private click listener classes. The
 * checked states of the camera, beauty and mirror buttons live in static LiveFlags fields.
 * initViews reads them and the click listeners write them, so a new panel starts in the last
 * chosen state. The constructor must inflate the layout before initViews looks up the buttons, and
 * click listeners are bound last.
 */
package com.briretec.livestreamer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.view.TopImageBtmTextView;

/**
 * @desc 直播预览页面的功能面板（翻转摄像头 | 美颜 | 镜像 | 分享）
 */
public class LivePreviewFunctionPanel extends FrameLayout {

    /**
     * Package-private so the click listener classes in this package can read the buttons and the
     * listener.
     */
    TopImageBtmTextView flipButton;
    TopImageBtmTextView beautyButton;
    TopImageBtmTextView mirrorButton;
    TopImageBtmTextView shareButton;

    /**
     * Null until setOnPanelItemClick is called; taps still update LiveFlags without it.
     */
    PanelItemClickListener listener;

    Context context;

    public LivePreviewFunctionPanel(@NonNull Context context) {
        this(context, null);
    }

    public LivePreviewFunctionPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePreviewFunctionPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.ah_live_consult_include_function_panel, this);
        initViews();
        initFlipState();
        bindClickListeners();
    }

    private void initViews() {

        flipButton = (TopImageBtmTextView)findViewById(R.id.ahui_live_tibtv_flip);
        beautyButton = (TopImageBtmTextView)findViewById(R.id.ahui_live_tibtv_beauty);
        mirrorButton = (TopImageBtmTextView)findViewById(R.id.ahui_live_tibtv_mirror);
        shareButton = (TopImageBtmTextView)findViewById(R.id.ahui_live_tibtv_share);

        // debugEnabled drives the camera button, animationEnabled the beauty button and
        // cacheEnabled the mirror button; the click listeners write the same flags back.
        setSwitchCamera(LiveFlags.debugEnabled);
        setSwitchBeauty(LiveFlags.animationEnabled);
        setSwitchMirror(LiveFlags.cacheEnabled);
    }

    private void initFlipState() {
        // 默认开启
        flipButton.setFliping(true);
    }

    private void bindClickListeners() {

        flipButton.setOnClickListener(new FlipClickListener(this));
        beautyButton.setOnClickListener(new BeautyClickListener(this));
        mirrorButton.setOnClickListener(new MirrorClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public void setOnPanelItemClick(PanelItemClickListener l){
        listener = l;
    }

    public void setSwitchMirror(boolean enable) {
        // The null checks skip any button that the layout lookup did not find.
        if(mirrorButton != null) {
            mirrorButton.setChecked(enable);
            mirrorButton.setImageResource(enable ? R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
        }
    }

    public void setSwitchBeauty(boolean enable){
        if(beautyButton != null){
            beautyButton.setChecked(enable);
            beautyButton.setImageResource(enable ? R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);
        }
    }

    /**
     * Unlike the other setters, this changes only the checked state and not the icon.
     */
    public void setSwitchCamera(boolean enable) {
        if(flipButton != null){
            flipButton.setChecked(enable);
        }
    }

    public interface PanelItemClickListener{

        /**
         * Receives the flip button's checked state.
         */
        void onSwitchCamera(boolean isFront);
        void onSwitchBeauty(boolean enable);
        void onSwitchMirror(boolean enable);
        void onFlip();
    }

}
