/*
 * Click listener that posts only the RichTextWidget's text-click event, carrying its clickText.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class TextClickListener implements View.OnClickListener{
    final RichTextWidget owner;

    TextClickListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fireTextClick();
    }
}
