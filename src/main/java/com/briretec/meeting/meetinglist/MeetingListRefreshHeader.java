/*
 * Custom pull-down header for the refresh layout; it shows a hint text and plays a Lottie
 * animation while refreshing. The refresh layout drives it through the RefreshHeader callbacks:
 * onStateChanged picks the hint and starts the animation when refreshing, and onMoving and
 * onFinish stop it. The status field, set from outside, chooses between the pull and release hints
 * and the no-more text.
 */
package com.briretec.meeting.meetinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.meeting.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MeetingListRefreshHeader extends FrameLayout implements RefreshHeader {
    private static final String TAG = MeetingListRefreshHeader.class.getSimpleName();

    /**
     * The pull and release hints currently hold the same text, and both give way to noMoreHint
     * when status is not 1.
     */
    private static String pullHint = "下拉查看历史会议";
    private static String releaseHint = "下拉查看历史会议";
    private static String noMoreHint = "没有更多了";

    private View rootView;
    private RefreshKernel kernel;
    private HeaderRefreshListener refreshListener = null;

    private LottieAnimationView lottieView;
    private TextView hintText;

    /**
     * 1 shows the pull and release hints; any other value shows the no-more text in those states.
     * The list activity sets it back to 1 before a full reload.
     */
    private int status = 1;

    public MeetingListRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public MeetingListRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MeetingListRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout root's own layout params are not
        // applied and the FrameLayout gives it default ones.
        rootView = inflate(getContext(), R.layout.view_refresh_header_common_layout, null);
        lottieView = rootView.findViewById(R.id.lottie_loading_view);
        // Lottie looks for the animation's referenced images under the "lt/" assets folder.
        lottieView.setImageAssetsFolder("lt/");
        hintText = rootView.findViewById(R.id.loading_text);
        addView(rootView);
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header along with the content while it is being dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        Log.e(TAG, "onInitialized");
        this.kernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isContentVisible()) {
            // Cancels the animation when the header springs back below the trigger point with no
            // finger on it; for example, percent 0.6 while not dragging stops it, but any drag in
            // progress leaves it running.
            if(!isDragging && percent < 1.0) {
                stopAnimation();
            }
        }
    }

    private void playAnimation() {
        // The isAnimating check stops repeated Refreshing and RefreshReleased callbacks from
        // restarting the animation at its first frame.
        if(lottieView != null && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    private void stopAnimation() {
        if(lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.e(TAG, "onReleased");
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        Log.e(TAG, "onStartAnimator");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        Log.e(TAG, "onFinish");

        stopAnimation();
        // Returning 0 lets the layout close the header with no extra delay after the refresh
        // finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed here leave the hint text unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                hintText.setText(status == 1 ? pullHint : noMoreHint);
                break;
            case Loading:
                hintText.setText("加载中...");
                break;
            case ReleaseToRefresh:
                hintText.setText(status == 1 ? releaseHint : noMoreHint);
                break;
            case Refreshing:
            case RefreshReleased:
                // The text is cleared so that only the animation shows while the refresh runs.
                hintText.setText("");
                playAnimation();
                break;
            case ReleaseToTwoLevel:
                hintText.setText("继续下拉进入二楼");
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    @NonNull
    public View getView() {
        // The header itself is the view that the refresh layout places and moves.
        return this;
    }

    private boolean isContentVisible() {
        return rootView != null && rootView.getVisibility() == VISIBLE;
    }

    public interface HeaderRefreshListener {
    }

    public void setOnHeaderRefreshListener(HeaderRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
