/*
 * Click listener that posts only the RichTextWidget's plain click event, without the text-click
 * event.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class ClickListener implements View.OnClickListener{
    final RichTextWidget owner;

    ClickListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fireClick();
    }
}
