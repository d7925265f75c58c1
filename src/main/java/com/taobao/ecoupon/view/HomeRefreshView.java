/*
 * Pull-down refresh header that shows pull progress by growing its own layout height.
 * setRefreshOffset adds each drag offset to the height and picks a status text; startRefresh then
 * either triggers a refresh or collapses the view. triggerRefresh holds the view at the trigger
 * height while the listener refreshes. The refreshing flag blocks offsets and collapses until
 * resetRefresh clears it.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.dr.portal.PortalResources;

/**
 * 首页下拉刷新自定义视图
 */
public class HomeRefreshView extends FrameLayout implements RefreshView {

    private TextView statusText;
    private ValueAnimator animator;

    private RefreshListener refreshListener;
    private int triggerHeight;
    /**
     * Cached the first time getLayoutParams returns non-null, and every height change mutates this
     * same object; while it is null, the height methods do nothing.
     */
    ViewGroup.LayoutParams layoutParams = null;
    private boolean refreshing = false;

    public HomeRefreshView(Context context) {
        this(context, null);
    }

    public HomeRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Pull height needed to refresh: 70dp, which is 210 px at density 3.
        triggerHeight = DensityUtils.dip2px(context, 70.0F);
        this.setBackgroundColor(context.getResources().getColor(PortalResources.Color2.ah_color_text_emphasis_10));

        View view = inflate(context, PortalResources.Layout2.jk_pull_to_refresh_lottie_header, null);
        statusText = view.findViewById(PortalResources.Id.ah_ui_core_pull_to_refresh_text);

        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Ignored while a refresh runs with a listener set. The height is clamped at 0. With a 210 px
     * trigger, a height of 180 plus an offset of 50 gives 230 and stage 2, while an offset of -200
     * gives 0 and stage 0.
     */
    @Override
    public void setRefreshOffset(int offset) {
        if (refreshing && canRefresh()) {
            return;
        }
        if (layoutParams == null) {
            layoutParams = this.getLayoutParams();
        }
        if (layoutParams != null) {
            layoutParams.height += offset;
            if (layoutParams.height < 0) {
                layoutParams.height = 0;
            }

            this.setLayoutParams(layoutParams);
            if (layoutParams.height > triggerHeight) {
                updateStatusText(2);
            } else if (layoutParams.height > 0) {
                updateStatusText(1);
            } else {
                updateStatusText(0);
            }
        }
    }

    /**
     * Does nothing at height 0 or while refreshing. Past the trigger height with a listener set it
     * triggers a refresh; otherwise it animates back to 0.
     */
    @Override
    public void startRefresh() {
        if (refreshing) {
            return;
        }

        if (layoutParams == null) {
            layoutParams = this.getLayoutParams();
        }

        // 如果此view已经不可见时，不能触发刷新动作
        if (layoutParams != null && layoutParams.height > 0) {
            // 可看见的高度超过了trigger刷新的高度，触发刷新操作
            // 否则，还原成原来的状态，恢复成隐藏状态
            if (refreshListener != null && layoutParams.height > triggerHeight) {
                triggerRefresh();
            } else {
                finishRefresh();
            }
        }
    }

    /**
     * The flag is set before onRefresh runs, so a nested call returns early; without a listener
     * nothing happens.
     */
    public void triggerRefresh() {
        if (refreshing) return;
        if (refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
            animateHeightTo(triggerHeight);
            updateStatusText(3);
        }
    }

    /**
     * Ignored while refreshing; resetRefresh is the method that clears the flag and collapses a
     * running refresh.
     */
    @Override
    public void finishRefresh() {
        if (refreshing) {
            return;
        }

        animateHeightTo(0);
    }

    @Override
    public void resetRefresh() {
        refreshing = false;
        animateHeightTo(0);
    }

    /**
     * Cancels any running animation so that only one animator changes the height, then animates
     * from the current height over 300 ms with deceleration; nothing starts when the height
     * already matches.
     */
    private void animateHeightTo(int toHeight) {
        if (null == layoutParams) {
            layoutParams = this.getLayoutParams();
        }
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        if (layoutParams != null) {
            int currentHeight = layoutParams.height;
            if (currentHeight != toHeight) {
                animator = ValueAnimator.ofInt(layoutParams.height, toHeight);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new RefreshHeightListener(this));
                animator.addListener(new RefreshAnimatorListener(this));
                animator.start();
            }
        }
    }

    /**
     * Stages 0 to 4 show empty text, pull to refresh, release to refresh, loading and refresh
     * done; any other value leaves the text unchanged.
     */
    void updateStatusText(int stage) {
        switch (stage) {
            case 0:
                statusText.setText("");
                break;
            case 1:
                statusText.setText("下拉开始刷新");
                break;
            case 2:
                statusText.setText("松手开始刷新");
                break;
            case 3:
                statusText.setText("正在加载...");
                break;
            case 4:
                statusText.setText("刷新完成");
                break;
        }
    }

    @Override
    public boolean canRefresh() {
        return refreshListener != null;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        return this;
    }
}
