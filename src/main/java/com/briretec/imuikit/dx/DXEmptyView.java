/*
 * A View with no drawing or state of its own. Its three constructors only pass through to View, so
 * it can be created in code or inflated from XML with attributes and a default style.
 */
package com.briretec.imuikit.dx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DXEmptyView extends View {

    public DXEmptyView(Context context) {
        super(context);
    }

    public DXEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DXEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
