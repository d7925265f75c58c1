/*
 * Linear layout manager whose vertical scrolling can be forced on or off at run time, or left to
 * the parent class's default behaviour.
 */
package com.briretec.ahdxcontainer.linear;

import android.content.Context;

import com.briretec.client.view.recyclerview.layoutmanger.AHLinearLayoutManager;

public class CustomLinearLoutManager extends AHLinearLayoutManager {
    /**
     * Null means no value has been set yet, and the default behaviour applies.
     */
    Boolean verticalScrollEnabled =  null;
    public CustomLinearLoutManager(Context context) {
        super(context);
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        this.verticalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Falls back to the default behaviour until a value has been set
        if (verticalScrollEnabled == null) {
            return super.canScrollVertically();
        }
        // Once set, the flag cannot return to null, so the default is never used again.
        return verticalScrollEnabled;
    }
}
