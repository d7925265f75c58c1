/*
 * Long-click listener that posts only the RichTextWidget's plain long-click event and returns true
 * for every long click.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class LongClickListener implements View.OnLongClickListener{
    final RichTextWidget owner;

    LongClickListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.fireLongClick();
        return true;
    }
}
