package com.taobao.alijk.view.jkflowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.client.view.AHFlowLayout;

/**
 * The flow layout (children in rows, left to right, a new row when the next one does not fit) under
 * the name this package's tag views use.
 */
public class JkFlowLayout extends AHFlowLayout {

    public JkFlowLayout(Context context) {
        super(context);
    }

    public JkFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
