package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Marks a TMRecyclerView as able to load more; TMRecyclerView looks it up before wrapping its
 * recycler listener. It reads nothing from the layout.
 */
public class LoadMoreFeature extends AbsFeature<RecyclerView> {

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }
}
