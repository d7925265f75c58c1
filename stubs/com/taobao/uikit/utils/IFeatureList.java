// Stand-in for the UI kit's IFeatureList: a view that holds features.
package com.taobao.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.features.AbsFeature;

public interface IFeatureList<T extends View> {
    boolean addFeature(AbsFeature<? super T> feature);

    AbsFeature<? super T> findFeature(Class<? extends AbsFeature<? super T>> featureClass);

    boolean removeFeature(Class<? extends AbsFeature<? super T>> featureClass);

    void clearFeatures();

    void init(Context context, AttributeSet attrs, int defStyle);
}
