/*
 * Hosts a container body: it inflates a layout holding a content frame for a single RecyclerView,
 * a vertical group of floating header cards, a tips frame and a sticky header layout. The
 * RecyclerView given to addRecyclerView is handed to a sticky-link helper built around the sticky
 * header layout, and beforeInitEngine forwards module data to that same helper. A global layout
 * listener on the floating group caches the group's measured height and pushes each change to
 * registered observers. destroy releases the helper and removes that listener.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.ahdxcontainer.R;
import com.briretec.ahdxcontainer.view.sticky.AHStickLinkableHelper;
import com.briretec.ahdxcontainer.view.sticky.AHStickyHeaderLayout;

import java.util.ArrayList;
import java.util.List;

class AHDXCbodyLayout extends FrameLayout {
    private static final String TAG = "AHDXCbodyLayout";

    /**
     * Holds at most one child at a time, because addRecyclerView clears it before adding;
     * getRecyclerView reads child 0 of it.
     */
    FrameLayout mContainerBodyGroup;
    LinearLayout mFloatingTitleBarGroup;
    FrameLayout mContainerTips;
    AHStickyHeaderLayout mAHStickyLayout;
    private AHStickLinkableHelper ahStickLinkableHelper;

    /**
     * Observers told of floating group height changes; add, remove and notify each lock on this
     * list.
     */
    private List<PropertyChangeObserver<Integer>> mFloatingHeightChangeObserverList = new ArrayList<>();

    /**
     * 浮动view的高度
     */
    int mFloatingTitleBarGroupHeight;

    int mHostViewWidth;

    public AHDXCbodyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ahdxc_container_body_layout, this);
        mContainerBodyGroup = findViewById(R.id.ahdxc_container_body_content);
        mFloatingTitleBarGroup = findViewById(R.id.ahdxc_container_body_float_titlebar_group);
        mContainerTips = findViewById(R.id.ahdxc_container_tips);
        mAHStickyLayout = findViewById(R.id.ahdxc_container_body_sticky_header_layout);
        // Registered once here and removed only in destroy.
        mFloatingTitleBarGroup.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);

        // Created after the sticky layout has been found, because the helper wraps that view.
        ahStickLinkableHelper = new AHStickLinkableHelper(mAHStickyLayout);
    }

    public AHDXCbodyLayout(Context context) {
        this(context, null);
    }

    public void addRecyclerView(RecyclerView recyclerView) {
        // Clearing first means a null argument leaves the body empty and any earlier RecyclerView
        // is dropped.
        mContainerBodyGroup.removeAllViews();

        if (recyclerView == null) {
            return;
        }
        // An Android view can have only one parent, so the RecyclerView is detached from any
        // previous parent before it is added.
        if (recyclerView.getParent() != null && recyclerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerBodyGroup.addView(recyclerView, 0, layoutParams);
        // getRecyclerView returns the view just added, because it now sits alone at index 0.
        ahStickLinkableHelper.configContainerRecyclerView(getRecyclerView());
    }

    public void removeAllFloatHeaderView() {
        mFloatingTitleBarGroup.removeAllViews();
    }

    /**
     * 设置浮动头部视图
     */
    public AHDXBaseCardView setFloatHeaderView(@NonNull AHDXBaseCardView view, LinearLayout.LayoutParams layoutParams) {
        // 已有唯一的浮动卡片时直接复用
        if (mFloatingTitleBarGroup.getChildCount() == 1 && mFloatingTitleBarGroup.getChildAt(0) instanceof AHDXBaseCardView) {
            // When the group holds exactly one card, that card is returned and the passed view and
            // layout params are ignored; example: two calls with different cards both return the
            // first card.
            return (AHDXBaseCardView) mFloatingTitleBarGroup.getChildAt(0);
        }

        // Any other contents, such as several children or one view that is not a card, are cleared
        // so the new card becomes the only child.
        if (mFloatingTitleBarGroup.getChildCount() > 0) {
            removeAllFloatHeaderView();
        }

        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Null params default to full width and content height.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mFloatingTitleBarGroup.addView(view, layoutParams);
        return view;
    }

    /**
     * Clears every floating header view whatever list is passed.
     */
    public void addFloatHeaderViewList(List<Pair<View, AHDXCDataItem>> floatViewList) {
        mFloatingTitleBarGroup.removeAllViews();
        if (floatViewList == null || floatViewList.size() <= 0) {
            return;
        }
    }

    /**
     * Returns null when the body is empty or its first child is not a RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        if (mContainerBodyGroup.getChildCount() <= 0) {
            return null;
        }
        View bodyContentView = mContainerBodyGroup.getChildAt(0);

        if (bodyContentView instanceof RecyclerView) {
            return (RecyclerView) bodyContentView;
        }

        return null;
    }

    public LinearLayout getFloatingTitleBarGroup() {
        return mFloatingTitleBarGroup;
    }

    public FrameLayout getContainerTips() {
        return mContainerTips;
    }

    /**
     * Releases the sticky helper and removes the layout listener; any exception is printed and
     * swallowed, so teardown does not throw.
     */
    public void destroy() {
        try {
            if (ahStickLinkableHelper != null) {
                ahStickLinkableHelper.onDestroy();
            }
            mFloatingTitleBarGroup.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null observers are ignored; duplicates are kept and are notified once per registration.
     */
    public void addFloatingHeightChangeObserver(PropertyChangeObserver<Integer> changeObserver) {
        if (changeObserver == null) {
            return;
        }

        synchronized (mFloatingHeightChangeObserverList) {
            mFloatingHeightChangeObserverList.add(changeObserver);
        }
    }

    private void remomveFloatingHeightChangeObserver(PropertyChangeObserver<Integer> changeObserver) {
        if (changeObserver == null) {
            return;
        }

        synchronized (mFloatingHeightChangeObserverList) {
            mFloatingHeightChangeObserverList.remove(changeObserver);
        }
    }

    /**
     * Receives the new floating group height in pixels; observers run in registration order while
     * the list lock is held.
     */
    final void notifyFloatingHeightChangeObserver(int status) {
        if (mFloatingHeightChangeObserverList == null || mFloatingHeightChangeObserverList.size() <= 0) {
            return;
        }
        synchronized (mFloatingHeightChangeObserverList) {
            for (PropertyChangeObserver<Integer> propertyChangeObserver : mFloatingHeightChangeObserverList) {
                if (propertyChangeObserver != null) {
                    propertyChangeObserver.onChange(status);
                }
            }
        }
    }

    /**
     * Forwards the module path and module to the sticky helper.
     */
    public void beforeInitEngine(String recyclerModulePath, @NonNull AHDXContainerModule module) {
        ahStickLinkableHelper.beforeInitContainerEngine(recyclerModulePath, module);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mViewTreeGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every global layout pass but notifies only when the measured height differs from
        // the cached value; the cache starts at 0, so measured heights 0, 120, 120 produce a
        // single notification with 120.
        public void onGlobalLayout() {
            mFloatingTitleBarGroup.getMeasuredWidth();

            int measuredHeight = mFloatingTitleBarGroup.getMeasuredHeight();
            if (measuredHeight != mFloatingTitleBarGroupHeight) {
                mFloatingTitleBarGroupHeight = measuredHeight;
                notifyFloatingHeightChangeObserver(mFloatingTitleBarGroupHeight);
            }


            Log.e(TAG, "mFloatingTitleBarGroupHeight:" + mFloatingTitleBarGroupHeight + ", mHostViewWidth:" + mHostViewWidth);
        }
    };

    /**
     * Receives the new value of the watched property, which here is the floating group height.
     */
    interface PropertyChangeObserver<T> {
        void onChange(T nextStatus);
    }
}
