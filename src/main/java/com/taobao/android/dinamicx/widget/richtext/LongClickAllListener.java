/*
 * Long-click listener that posts the RichTextWidget's text long-click event, then its plain
 * long-click event, and returns true every time.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class LongClickAllListener implements View.OnLongClickListener{
    final RichTextWidget owner;

    LongClickAllListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.fireTextLongClick();
        owner.fireLongClick();
        return true;
    }
}
