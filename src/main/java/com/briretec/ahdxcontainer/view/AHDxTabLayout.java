/*
 * Wraps a Material TabLayout: each constructor chains to the three-argument one, which inflates
 * the tab layout resource into this frame and keeps the TabLayout found by its id so callers can
 * reach it through getTabLayout.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.ahdxcontainer.R;
import com.google.android.material.tabs.TabLayout;

public class AHDxTabLayout extends FrameLayout {
    private TabLayout tabLayout;

    public AHDxTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public AHDxTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AHDxTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.ahdxc_view_tablayout, this);
        tabLayout = findViewById(R.id.tab_layout);
    }

    /**
     * Returns whatever findViewById found during initView.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
