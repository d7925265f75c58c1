/*
 * Span long-click callback that makes the RichTextSpanWidget post a plain DxEvent with the same id
 * its bindEvent matched to install this callback.
 */
package com.taobao.android.dinamicx.widget.richtext;

import com.taobao.android.dinamicx.expression.event.DxEvent;
import com.taobao.android.dinamicx.view.richtext.node.RichTextCallbacks;

class LongClickCallback implements RichTextCallbacks.SpanLongClick{
    final RichTextSpanWidget owner;

    LongClickCallback(RichTextSpanWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick() {
        owner.postEvent(new DxEvent(-6544685697300501093L));
    }
}
