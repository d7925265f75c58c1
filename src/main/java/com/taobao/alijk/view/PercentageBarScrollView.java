/*
 * Lays out a horizontally scrollable row of percentage bars from a list of BarGraphData. setData
 * only stores the list; the bars are rebuilt when a ScrollStateEvent arrives, which the view can
 * receive only while attached to a window through its EventBus registration. States 0 and 1
 * compute one shared bar width, recreate one PercentageDescBarView per item and size each relative
 * to the first item's value; state 2 hides the row.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.selvodor.event.ScrollStateEvent;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.mobile.dipei.util.AppConstants;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 百分比柱形图容器，停止滑动或拖动时重新布局并显示柱形图，惯性滑动时隐藏柱形图。
 */
public class PercentageBarScrollView extends FrameLayout {
    private HorizontalScrollView scrollView;
    // 所有的bar
    private LinearLayout barContainer;
    private Context context;
    private List<BarGraphData> data = new ArrayList<>();

    public PercentageBarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PercentageBarScrollView(Context context) {
        this(context, null);
    }

    public PercentageBarScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_percentage_bar_layout, this);
        scrollView = (HorizontalScrollView) findViewById(TemplateResources.ViewIds.scroll_view);
        barContainer = new LinearLayout(context);
        // -1 is MATCH_PARENT for the width. Bars go into this one container because a
        // HorizontalScrollView takes a single direct child.
        scrollView.addView(barContainer, -1, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps repeated attach callbacks from registering this view twice with the
        // default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听滑动事件
     */
    public void onEventMainThread(ScrollStateEvent scrollStateEvent) {
        // EventBus delivers this method on the main thread because of its onEventMainThread name,
        // so the view changes below run on the UI thread. States 0 and 1 rebuild and show the
        // bars, 2 only hides them, and other values are ignored.
        int scrollState = scrollStateEvent.scrollState;
        switch (scrollState) {
            case 0:
                // 停止滑动
                showBars();
                break;
            case 1:
                // 拖动中
                showBars();
                break;
            case 2:
                // 滑动时的代码逻辑
                barContainer.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void showBars() {
        relayoutBars();
        barContainer.setVisibility(View.VISIBLE);
    }

    public void setData(List<BarGraphData> data) {
        // Only the reference is stored, and nothing redraws until the next state 0 or 1 event.
        // Null is accepted, since computeBarWidth and layoutBars both treat it as empty.
        this.data = data;
    }

    /**
     * 重新布局柱形图
     */
    private void relayoutBars() {
        int barWidth = computeBarWidth();
        layoutBars(barWidth);
    }

    /**
     * 计算柱形图的宽度
     */
    private int computeBarWidth() {
        // 柱形图的个数
        int barCount = data == null ? 0 : data.size();
        // 没有数据时无需计算
        if (barCount == 0) {
            return 0;
        }

        // w1 and w2 are the largest and smallest bar widths with both side paddings added, and
        // tabIndex is used as the full width in pixels. For example, padding 4, max 40, min 20,
        // margin 10 and tabIndex 300 give w1 48, w2 28, a usable width m of 280, and room for 280
        // / 28 = 10 minimum-width bars.
        Resources r = getContext().getResources();
        // 柱形图间的边距
        int barPadding = TemplateResources.DimenIds.selvodor_bar_padding;
        barPadding = r.getDimensionPixelSize(barPadding);
        // 左右间距
        int paddingI = barPadding << 1;
        // 最大宽度值
        int sw = TemplateResources.DimenIds.selvodor_bar_single_width_max;
        sw = getContext().getResources().getDimensionPixelSize(sw);
        int w1 = paddingI + sw;
        // 最小宽度值
        sw = TemplateResources.DimenIds.selvodor_bar_single_width_min;
        sw = getContext().getResources().getDimensionPixelSize(sw);
        int w2 = paddingI + sw;

        // 柱形图边距值
        int allPadding = TemplateResources.DimenIds.selvodor_all_bars_margin;
        allPadding = r.getDimensionPixelSize(allPadding);
        // 去掉两侧边距后的可用宽度
        int m = AppConstants.tabIndex - (allPadding << 1);
        // 最小化显示时可以显示柱形图的个数
        int barCountMin = m / w2;
        // 如果屏幕无法容纳
        if ((barCountMin < barCount)) {
            // When there are too many bars, this finds how many fit while leaving half a bar
            // showing at the edge. With the example and 15 bars, i*28 + 10 + 14 first exceeds 300
            // at i = 10, so visibleCount is 9 and the width is 290 / 9.5 = 30. If the loop never
            // breaks, visibleCount stays 2.
            double t = 0.5;
            int visibleCount = 2;
            for (int i = 2; i < barCount; i++) {
                int temp = i * w2 + allPadding;
                int d = (int) (w2 * t);
                temp += d;
                if (temp > AppConstants.tabIndex) {
                    visibleCount = i - 1;
                    break;
                }
            }
            int result = AppConstants.tabIndex - allPadding;
            result = (int) ((float) result / (visibleCount + t));
            return result;
        } else {
            // 如果屏幕能容纳，动态计算， 均分
            int result = m / barCount;
            result = result > w1 ? w1 : result;
            return result;
        }

    }

    // 重新布局bar
    private void layoutBars(int barWidth) {
        int maxBarHeight = TemplateResources.DimenIds.selvodor_bar_single_height;
        maxBarHeight = getContext().getResources().getDimensionPixelSize(maxBarHeight);

        int barCount = data == null ? 0 : data.size();
        // 如果没有数据不进行布局
        if (data == null || data.size() <= 0) {
            barContainer.removeAllViews();
            return;
        }
        // The container is emptied here, so adjustBarCount always sees zero children and creates
        // one new bar view per item. That makes getChildAt(i) below non-null for every index.
        barContainer.removeAllViews();
        // 调整bar的个数
        adjustBarCount();
        // 最大值
        float maxNum = data.get(0).value;

        // 重新布局bar
        for (int i = 0; i < barCount; i++) {
            BarGraphData barData = data.get(i);
            PercentageDescBarView v = (PercentageDescBarView) barContainer.getChildAt(i);
            // 最大值
            if (i == 0) {
                v.setBarColor(getContext().getResources().getColor(TemplateResources.Color2.selvodor_bar_has_bg_color));
                v.setTextColor(getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_green_00b4a4));
            }else{
                v.setBarColor(getContext().getResources().getColor(TemplateResources.Color2.selvodor_bar_no_bg_color));
                v.setTextColor(getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_aaaaaa));
            }
            float percent = barData.value / maxNum;
            v.setBarSize(barWidth, (int) (percent * maxBarHeight));
            v.setDataDesc(barData.desc);
            // value is numeric, so the float overload runs and prints it with String.valueOf, for
            // example 50 as 50.0.
            v.setDataNum(barData.value);
        }

    }

    // 调整bar的个数
    private void adjustBarCount() {
        // Missing bar views are added at the end and extras are removed from the front, so the
        // child count ends equal to data.size().
        int countNew = data.size();
        int countOld = barContainer.getChildCount();

        if (countNew > countOld) {
            for (int i = 0, t = countNew - countOld; i < t; i++) {
                PercentageDescBarView v = new PercentageDescBarView(getContext());
                barContainer.addView(v);
            }
        } else if (countNew < countOld) {
            for (int i = 0, t = countOld - countNew; i < t; i++) {
                barContainer.removeViewAt(0);
            }
        }

    }

}
