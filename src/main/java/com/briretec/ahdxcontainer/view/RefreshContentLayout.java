/*
 * Hosts one RecyclerView plus any number of header card views inside a FrameLayout and swaps them
 * when content refreshes. addRecyclerView clears every child before adding the list, so it must
 * run before addHeaderViewList. addHeaderViewList replaces only the headers it tracked last time
 * and inserts the new ones at the front of the child order. getRecyclerView and getRecyclerIndex
 * find the list by scanning the children for the first RecyclerView.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 刷新时的数据更新
 *               1. 能够处理recyclerview的刷新,删除
 *               2. 能够处理头坑view的替换,更新数据
 */
class RefreshContentLayout extends FrameLayout {

    /**
     * Headers added by the last addHeaderViewList call, kept so the next call can remove exactly
     * those views and leave the RecyclerView in place.
     */
    private List<View> mHeaderViewList = new ArrayList<>();

    public RefreshContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshContentLayout(Context context) {
        this(context, null);
    }

    /**
     * 添加recycler view, 一共只有一个recycler, 防止用户调用多次导致重复添加
     */
    public void addRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // 移除已经添加的recyclerview
        if (recyclerView.getParent() != null && recyclerView.getParent() instanceof ViewGroup) {
            ((ViewGroup)recyclerView.getParent()).removeView(recyclerView);
        }

        // 防止用户重复添加
        removeAllViews();

        addView(recyclerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 头坑view支持多个
     */
    public void addHeaderViewList(List<Pair<View, AHDXCDataItem>> headerViewList) {
        // remove all update view
        for (View view : mHeaderViewList) {
            if (view != null) {
                removeView(view);
            }
        }
        mHeaderViewList.clear();

        // The old headers are already gone at this point, so a null or empty argument simply
        // leaves the layout without headers.
        if (headerViewList == null || headerViewList.size() <= 0) {
            return;
        }

        // 头坑需要逆序添加
        for (int i = headerViewList.size() - 1; i >=0; i--) {
            // Walking backwards while inserting each at index 0 keeps the list order: for [A, B],
            // B goes in first and then A in front of it, giving A, B, then the RecyclerView. A
            // FrameLayout draws later children on top, so the headers lie beneath a RecyclerView
            // added earlier.
            Pair<View, AHDXCDataItem> pair = headerViewList.get(i);
            if (pair == null) {
                continue;
            }
            View headerView = pair.first;
            AHDXCDataItem dataItem = pair.second;
            if (headerView == null || dataItem == null) {
                continue;
            }


            // The detach happens before the type and template checks, so a view rejected below is
            // left with no parent at all.
            if (headerView.getParent() != null && headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup)headerView.getParent()).removeView(headerView);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // 头坑只接受自定义的view
            if (headerView instanceof AHDXBaseCardView) {
                // Only when the template item exists and b() returns true is the card inserted,
                // tracked and then bound with the item's raw JSON.
                DXTemplateItem templateItem = dataItem.getDXTemplateItem();
                if (templateItem != null && templateItem.b()) {
                    addView(headerView, 0, layoutParams);
                    mHeaderViewList.add(headerView);
                    // bind data
                    ((AHDXBaseCardView) headerView).bindData(templateItem, dataItem.rawJsonObj);
                }
            } else {
                continue;
            }

            headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
    }

    /**
     * 内建方法，返回子view中的RecyclerView
     */
    public RecyclerView getRecyclerView() {
        // Returns the first RecyclerView child, or null when there are no children or none of them
        // is a RecyclerView.
        int childCount = getChildCount();
        if (childCount <= 0) {
            return null;
        }

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof RecyclerView) {
                return (RecyclerView) childAt;
            }
        }

        return null;
    }

    /**
     * 内建方法，返回 recyclerView 在childView中的位置
     * -1 标示没有
     */
    private int getRecyclerIndex() {
        // Stays -1 when no child is a RecyclerView; otherwise the result is the index of the first
        // one, which comes after any headers inserted at the front.
        int indexValue = -1;

        int childCount = getChildCount();
        if (childCount <= 0) {
            return indexValue;
        }

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof RecyclerView) {
                return i;
            }
        }

        return indexValue;
    }

}
