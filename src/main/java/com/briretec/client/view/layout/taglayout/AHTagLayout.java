package com.briretec.client.view.layout.taglayout;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.client.view.AHFlowLayout;

/**
 * The flow layout (children in rows, left to right, a new row when the next one does not fit) under
 * the name this package's tag views use.
 */
public class AHTagLayout extends AHFlowLayout {

    public AHTagLayout(Context context) {
        super(context);
    }

    public AHTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
