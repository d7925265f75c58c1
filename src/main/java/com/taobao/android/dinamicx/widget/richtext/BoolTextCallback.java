/*
 * Long-press callback for a span's text: posts, through the span widget, a BoolTextEvent carrying
 * the id given in RichTextSpanWidget.bindEvent and the pressed text, and returns true for every
 * long click.
 */
package com.taobao.android.dinamicx.widget.richtext;

import com.taobao.android.dinamicx.expression.event.BoolTextEvent;
import com.taobao.android.dinamicx.view.richtext.node.RichTextCallbacks;

class BoolTextCallback implements RichTextCallbacks.SpanBoolCallback {
    final RichTextSpanWidget owner;
    final long eventId;

    BoolTextCallback(RichTextSpanWidget owner, long eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    public boolean onLongClick(String value) {
        BoolTextEvent event = new BoolTextEvent(eventId);
        event.setText(value);
        owner.postEvent(event);
        return true;
    }
}
