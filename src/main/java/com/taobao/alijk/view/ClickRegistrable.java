/*
 * Contract for views that take one click listener and can be cleared.
 */
package com.taobao.alijk.view;

import android.view.View;

public interface ClickRegistrable {
    void setClickListener(View.OnClickListener listener);

    void clear();
}
