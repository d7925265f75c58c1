/*
 * Action bar view that keeps the parent's three constructors but overrides style handling so that
 * every requested style becomes the same white background.
 */
package com.taobao.selvodor.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.manager.R;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.DefaultActionBar;

public class HealthManagerActionBar extends DefaultActionBar {
    
    public HealthManagerActionBar(Context context) {
        super(context);
    }
    public HealthManagerActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HealthManagerActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * The style argument is ignored and super is not called, so the parent's own style handling
     * never runs through this override.
     */
    @Override
    public void setActionBarStyle(CustomActionBar.Style style) {
        setActionBarBackground(R.color.ddt_white);
    }
}
