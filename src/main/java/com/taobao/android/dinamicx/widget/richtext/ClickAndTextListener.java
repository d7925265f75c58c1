/*
 * Click listener that posts the RichTextWidget's text-click event and then its plain click event,
 * in that order.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.view.View;

class ClickAndTextListener implements View.OnClickListener{
    final RichTextWidget owner;

    ClickAndTextListener(RichTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fireTextClick();
        owner.fireClick();
    }
}
