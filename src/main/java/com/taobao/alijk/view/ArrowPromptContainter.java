/*
 * A RelativeLayout subclass with no behaviour of its own; its three constructors only pass their
 * arguments to the matching RelativeLayout constructors.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ArrowPromptContainter extends RelativeLayout {
    public ArrowPromptContainter(Context context) {
        super(context);

    }

    public ArrowPromptContainter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowPromptContainter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
