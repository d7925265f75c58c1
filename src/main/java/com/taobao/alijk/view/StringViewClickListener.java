/*
 * Click handler bound to a StringView. A tap does anything only when that view's callBack field is
 * set, and then it reads the title view's text.
 */
package com.taobao.alijk.view;

import android.view.View;

class StringViewClickListener implements View.OnClickListener {
    final StringView stringView;

    StringViewClickListener(StringView stringView) {
        this.stringView = stringView;
    }

    @Override
    public void onClick(View v) {
        if (this.stringView.callBack != null) {
            StringView.StringViewCallBack callBack = this.stringView.callBack;
            this.stringView.titleView.getText().toString();
        }
    }
}
