/*
 * Span click callback that makes the RichTextSpanWidget post a plain DxEvent with the same id its
 * bindEvent matched to install this callback.
 */
package com.taobao.android.dinamicx.widget.richtext;

import com.taobao.android.dinamicx.expression.event.DxEvent;
import com.taobao.android.dinamicx.view.richtext.node.RichTextCallbacks;

class ClickCallback implements RichTextCallbacks.SpanClick {
    final RichTextSpanWidget owner;

    ClickCallback(RichTextSpanWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.postEvent(new DxEvent(18903999933159L));
    }
}
