/*
 * Title bar that reuses AHDefaultActionBar and only supplies its own layout through
 * getLayoutResource.
 */
package com.briretec.debug_tools.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.client.view.AHDefaultActionBar;
import com.briretec.debug_tools.AppResources.Layout;

public class DefaultTitleBar extends AHDefaultActionBar {

    public DefaultTitleBar(Context context) {
        super(context);

    }

    /**
     * The AttributeSet constructors follow the Android view pattern used when the bar is inflated
     * from XML.
     */
    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        // Replaces the parent's layout choice with the debug-tools title bar layout.
        return Layout.ah_debug_tools_title_bar;
    }
}
