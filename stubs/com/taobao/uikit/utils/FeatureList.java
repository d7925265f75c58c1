// Stand-in for the UI kit's FeatureList: the ordered features of one host view. Adding a feature
// binds it to the host; one feature of a class at a time.
package com.taobao.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;

public class FeatureList<T extends View> extends ArrayList<AbsFeature<? super T>> implements IFeatureList<T> {
    private final T host;

    public FeatureList(T host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean addFeature(AbsFeature<? super T> feature) {
        if (feature == null || findFeature((Class<? extends AbsFeature<? super T>>) feature.getClass()) != null) {
            return false;
        }
        ((AbsFeature<T>) feature).setHost(host);
        add(feature);
        host.requestLayout();
        host.invalidate();
        return true;
    }

    @Override
    public AbsFeature<? super T> findFeature(Class<? extends AbsFeature<? super T>> featureClass) {
        for (AbsFeature<? super T> feature : this) {
            if (feature.getClass() == featureClass) {
                return feature;
            }
        }
        return null;
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super T>> featureClass) {
        AbsFeature<? super T> feature = findFeature(featureClass);
        if (feature == null) {
            return false;
        }
        remove(feature);
        feature.setHost(null);
        host.requestLayout();
        host.invalidate();
        return true;
    }

    @Override
    public void clearFeatures() {
        for (AbsFeature<? super T> feature : this) {
            feature.setHost(null);
        }
        clear();
    }

    /** Features come from addFeature only; layout attributes add none. */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }
}
