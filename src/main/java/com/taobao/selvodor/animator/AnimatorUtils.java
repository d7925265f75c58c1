/*
 * Flies a temporary view along a curved path from a goods view to a cart view inside a
 * RelativeLayout, then removes it. The method adds the view to the layout and converts both window
 * positions into the parent's coordinates. It then builds a quadratic Path and drives a linear 300
 * ms ValueAnimator, whose update listener reads points from a PathMeasure into the shared
 * currentPosition array.
 */
package com.taobao.selvodor.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class AnimatorUtils {
    /**
     * 添加商品到购物车的动画
     *
     * @param animatorView 购物车动画商品Itemview
     * @param goodsView    当前加入购物车的商品所在点
     * @param cartView     购物车标识
     * @param rl           动画所在的父布局
     * @param w            当前商品的宽度
     * @param h            当前商品的高度
     */
    public static void addGoodsToCart(final View animatorView, View goodsView, View cartView,
                                      final RelativeLayout rl, int w, int h) {

        // Reused by every animation frame as the output buffer for getPosTan; the listener
        // captures it, so it is final.
        final float[] currentPosition = new float[2];

        // Returns before touching the layout when any view is null, so nothing is added and
        // nothing needs removing.
        if (null == animatorView || null == goodsView || null == cartView || null == rl) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        // The view is added with no layout rules, so it sits at the parent's top-left corner and
        // its translation below equals its position in the parent.
        rl.addView(animatorView, layoutParams);
        int[] parentLocation = new int[2];
        // Subtracting the parent's window location from each view's window location gives
        // parent-relative coordinates; e.g. an 80x80 goods view at (100,400) in a parent at (0,50)
        // starts at (140,390).
        rl.getLocationInWindow(parentLocation);

        // 获得当前点击商品图片的位置
        int startLoc[] = new int[2];
        goodsView.getLocationInWindow(startLoc);
        // 获得购物车图片的位置
        int endLoc[] = new int[2];
        cartView.getLocationInWindow(endLoc);
        // 获得起始点坐标
        // x轴起始点坐标为当前点击商品图片的x轴坐标 - parent布局左部位置坐标 + 图片宽度的一半
        float startX = startLoc[0] - parentLocation[0] + goodsView.getWidth() / 2;
        // y轴起始点坐标为当前点击商品图片的y轴坐标 - parent布局顶部位置坐标 + 图片高度的一半
        float startY = startLoc[1] - parentLocation[1] + goodsView.getHeight() / 2;
        // 获得结束点坐标
        // x轴结束点坐标为购物车图标的x轴坐标 - parent布局左部位置坐标 + 图片宽度的五分之一
        float toX = endLoc[0] - parentLocation[0] + cartView.getWidth() / 5;
        // y轴结束点坐标为购物车图标的y轴坐标 - parent布局顶部位置坐标
        float toY = endLoc[1] - parentLocation[1];
        // 路线轨迹
        Path path = new Path();
        // 起点坐标
        path.moveTo(startX, startY);
        // 辅助点坐标（如果曲线更偏左可将其值设为小于startX的值，反之大于startX）
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        // 轨迹点
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animated value is distance along the path, so these 300 ms cover the whole curve
        // whatever its length.
        valueAnimator.setDuration(300);
        // 匀速运动
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // animation.getAnimatedValue()获得当前在轨迹上的距离
                float value = (Float) animation.getAnimatedValue();
                // Writes the x,y point at that distance into currentPosition; no tangent is
                // needed, so null is passed, and the view's top-left corner follows the point.
                mPathMeasure.getPosTan(value, currentPosition, null);
                animatorView.setTranslationX(currentPosition[0]);
                animatorView.setTranslationY(currentPosition[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 属性动画结束后将该View从ParentView中删除
                rl.removeView(animatorView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 属性动画开始
        valueAnimator.start();
    }
}
