/*
 * Click listener that makes the RichTextWidget post its text-click event first and its plain click
 * event second.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class ClickAllListener implements View.OnClickListener {
    final RichTextWidget owner;

    ClickAllListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fireTextClick();
        owner.fireClick();
    }
}
