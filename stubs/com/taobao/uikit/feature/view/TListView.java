// Stand-in for the UI kit's TListView: a ListView that hosts features and takes any number of
// scroll listeners; scroll events go to the listeners first, then to the features that listen.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.callback.TouchEventCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.FeatureList;
import com.taobao.uikit.utils.IFeatureList;

import java.util.ArrayList;
import java.util.List;

public class TListView extends ListView implements AbsListView.OnScrollListener, ViewGroupHelper, ViewHelper, IFeatureList<ListView> {
    private final FeatureList<ListView> mFeatureList = new FeatureList<ListView>(this);
    private final List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();

    public TListView(Context context) {
        this(context, null);
    }

    public TListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (l == null || l == this) {
            return;
        }
        mOnScrollListeners.add(l);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        if (l != null) {
            mOnScrollListeners.remove(l);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener l : new ArrayList<OnScrollListener>(mOnScrollListeners)) {
            l.onScrollStateChanged(view, scrollState);
        }
        for (AbsFeature<? super ListView> f : new ArrayList<AbsFeature<? super ListView>>(mFeatureList)) {
            if (f instanceof OnScrollListener) {
                ((OnScrollListener) f).onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (OnScrollListener l : new ArrayList<OnScrollListener>(mOnScrollListeners)) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        for (AbsFeature<? super ListView> f : new ArrayList<AbsFeature<? super ListView>>(mFeatureList)) {
            if (f instanceof OnScrollListener) {
                ((OnScrollListener) f).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (AbsFeature<? super ListView> f : mFeatureList) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).beforeOnLayout(changed, l, t, r, b);
            }
        }
        super.onLayout(changed, l, t, r, b);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof LayoutCallback) {
                ((LayoutCallback) mFeatureList.get(i)).afterOnLayout(changed, l, t, r, b);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (AbsFeature<? super ListView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDispatchDraw(canvas);
            }
        }
        super.dispatchDraw(canvas);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof CanvasCallback) {
                ((CanvasCallback) mFeatureList.get(i)).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        for (AbsFeature<? super ListView> f : mFeatureList) {
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).beforeOnTouchEvent(ev);
            }
        }
        boolean result = super.onTouchEvent(ev);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof TouchEventCallback) {
                ((TouchEventCallback) mFeatureList.get(i)).afterOnTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    public void setMeasuredDimension(long measuredWidth, long measuredHeight) {
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec, int limit) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime, int limit) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean addFeature(AbsFeature<? super ListView> feature) {
        return mFeatureList.addFeature(feature);
    }

    @Override
    public AbsFeature<? super ListView> findFeature(Class<? extends AbsFeature<? super ListView>> featureClass) {
        return mFeatureList.findFeature(featureClass);
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super ListView>> featureClass) {
        return mFeatureList.removeFeature(featureClass);
    }

    @Override
    public void clearFeatures() {
        mFeatureList.clearFeatures();
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        mFeatureList.init(context, attrs, defStyle);
    }
}
