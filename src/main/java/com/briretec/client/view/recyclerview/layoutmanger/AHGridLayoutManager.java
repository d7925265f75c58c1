/*
 * Grid layout manager for the AH lists that adds nothing to GridLayoutManager beyond its
 * two-argument constructor.
 */
package com.briretec.client.view.recyclerview.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout of the AH lists.
 */
public class AHGridLayoutManager extends GridLayoutManager {
    public AHGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
