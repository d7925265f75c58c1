// Stand-in for the UI kit's TImageView: an ImageView that hosts features and runs their hooks around
// its measure, layout, drawing and touch steps (before-hooks in order, after-hooks in reverse).
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.callback.MeasureCallback;
import com.taobao.uikit.feature.callback.TouchEventCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.FeatureList;
import com.taobao.uikit.utils.IFeatureList;

public class TImageView extends ImageView implements ViewHelper, IFeatureList<ImageView> {
    protected final FeatureList<ImageView> mFeatureList = new FeatureList<ImageView>(this);

    public TImageView(Context context) {
        this(context, null);
    }

    public TImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFeatureList.init(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (AbsFeature<? super ImageView> f : mFeatureList) {
            if (f instanceof MeasureCallback) {
                ((MeasureCallback) f).beforeOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof MeasureCallback) {
                ((MeasureCallback) mFeatureList.get(i)).afterOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (AbsFeature<? super ImageView> f : mFeatureList) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).beforeOnLayout(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof LayoutCallback) {
                ((LayoutCallback) mFeatureList.get(i)).afterOnLayout(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (AbsFeature<? super ImageView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDraw(canvas);
            }
        }
        super.draw(canvas);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof CanvasCallback) {
                ((CanvasCallback) mFeatureList.get(i)).afterDraw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsFeature<? super ImageView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeOnDraw(canvas);
            }
        }
        super.onDraw(canvas);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof CanvasCallback) {
                ((CanvasCallback) mFeatureList.get(i)).afterOnDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (AbsFeature<? super ImageView> f : mFeatureList) {
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).beforeOnTouchEvent(event);
            }
        }
        boolean result = super.onTouchEvent(event);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof TouchEventCallback) {
                ((TouchEventCallback) mFeatureList.get(i)).afterOnTouchEvent(event);
            }
        }
        return result;
    }

    @Override
    public void setMeasuredDimension(long measuredWidth, long measuredHeight) {
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        return mFeatureList.addFeature(feature);
    }

    @Override
    public AbsFeature<? super ImageView> findFeature(Class<? extends AbsFeature<? super ImageView>> featureClass) {
        return mFeatureList.findFeature(featureClass);
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super ImageView>> featureClass) {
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
