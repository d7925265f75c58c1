/*
 * Hosts a pop-up panel whose height follows the container's own size. Each time onLayout sees a
 * new measured size, it calls updateLayout. That method sizes cornerLayout either to wrap its
 * content or to a fraction of the height, sets a bottom margin from the configured minimum height,
 * clears the panel's vertical offset and passes the minimum and full heights to the drag handler.
 * The first such pass that finds content also runs the show-condition check, once. When a drag
 * handler is set, child requests to stop interception go to it.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.callback.PopCondition;
import com.taobao.android.abilitykit.ability.pop.callback.PopListener;
import com.taobao.android.abilitykit.ability.pop.model.PopConfig;
import com.taobao.android.abilitykit.ability.pop.render.util.AKGestureRoundCornerFrameLayout;
import com.taobao.android.abilitykit.ability.pop.render.util.DragGestureHandler;
import com.taobao.android.abilitykit.utils.CacheStore;

public class AKPopContainer<PARAMS, CONTEXT extends  AbilityContext> extends FrameLayout {
    /**
     * 内容View
     */
    @Nullable protected View contentView;

    /**
     * 高度变化因子
     */
    protected float heightRatio;

    /**
     * Size from the last onLayout pass. Both values stay zero until the first layout, which keeps
     * updateLayout idle.
     */
    protected int lastWidth;
    protected int lastHeight;
    @Nullable protected ValueAnimator animator;

    //---------------- UI------------------//
    @Nullable protected AKGestureRoundCornerFrameLayout cornerLayout;

    protected final String maskColor = "#4D000000";
    protected final int cornerRadiusDp = 27;
    /**
     * Pixel form of cornerRadiusDp, computed once in the constructor.
     */
    protected final int cornerRadius;

    //-----------------外部数据---------------//

    @Nullable protected PopConfig config;
    /**
     * Set by the first updateLayout that finds content, so the condition check runs only once per
     * container.
     */
    boolean animationStarted = false;
    private @Nullable DragGestureHandler gestureHandler;

    public AKPopContainer(@NonNull Context context) {
        super(context);
        cornerRadius = CacheStore.dp2px(getContext().getApplicationContext(), 27.0f);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // With a handler present, a child's request becomes a flag that stops the handler from
        // claiming the drag, and it is not passed to ancestors.
        if(null != gestureHandler) {
            gestureHandler.setDisallowIntercept(cornerLayout, disallowIntercept);
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 更新弹出视图layout参数
     * 如果外部容器大小发生变化，需要重新测量
     */
    protected void updateLayout() {
        if (lastHeight <= 0 || lastWidth <= 0 || config == null || cornerLayout == null) {
            return;
        }

        int fullHeight = (int) (lastHeight * heightRatio);
        LayoutParams rootLayoutParams = (LayoutParams) cornerLayout.getLayoutParams();
        if (config.isWrapContent() && contentView != null) {
            //外部来的是自适应布局
            rootLayoutParams.height = LayoutParams.WRAP_CONTENT;
            rootLayoutParams.height = LayoutParams.WRAP_CONTENT;
        } else {
            //外部给定了高度百分比
            rootLayoutParams.height = fullHeight;
            rootLayoutParams.width = LayoutParams.MATCH_PARENT;
        }

        // Example: lastHeight 2000 and heightRatio 0.8 give fullHeight 1600. A config ratio of 0.5
        // then gives minHeightPx 1000 and bottomMargin -600, while any config ratio above 0.8
        // gives a margin of 0. The minimum never exceeds fullHeight, so the margin is zero or
        // negative.
        int minHeightPx;
        if (config.getHeightRatio() > heightRatio) {
            minHeightPx = fullHeight;
        } else {
            minHeightPx = (int) (lastHeight * config.getHeightRatio());
        }

        rootLayoutParams.bottomMargin = minHeightPx - fullHeight;
        // Any offset left from a drag is cleared so the panel restarts from its laid-out position
        // with the new heights.
        cornerLayout.setTranslationY(0);
        cornerLayout.requestLayout();
        if (null != gestureHandler) {
            gestureHandler.setHeights(minHeightPx, fullHeight);
        }
        if (animationStarted || contentView == null) {
            return;
        }
        animationStarted = true;
        checkCondition(true, cornerLayout, config, null);
    }

    private void checkCondition(boolean isStartFlag, @NonNull View popContainer, @NonNull PopConfig config, @Nullable PopListener listener) {
        PopCondition condition = config.getCondition();
        if (null == condition) {
            return;
        }

        if (condition.canShow()) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only a real size change triggers updateLayout, so the requestLayout it issues doesn't
        // restart the cycle on every pass.
        if (lastWidth != width || lastHeight != height) {
            lastHeight = height;
            lastWidth = width;
            updateLayout();
        }
    }

    //清除动画
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops a running animation when the view leaves the window, then drops the reference.
            animator.cancel();
            animator = null;
        }
    }
}
