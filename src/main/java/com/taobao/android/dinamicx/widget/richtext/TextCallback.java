/*
 * Span text-click callback: builds a TextEvent with the id given at bind time, sets the text value
 * passed in, and posts it through the owning RichTextSpanWidget.
 */
package com.taobao.android.dinamicx.widget.richtext;

import com.taobao.android.dinamicx.expression.event.TextEvent;
import com.taobao.android.dinamicx.view.richtext.node.RichTextCallbacks;

class TextCallback implements RichTextCallbacks.SpanTextCallback {
    final RichTextSpanWidget owner;
    final long eventId;

    TextCallback(RichTextSpanWidget owner, long eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    public void onClick(String value) {
        TextEvent event = new TextEvent(eventId);
        event.setText(value);
        owner.postEvent(event);
    }
}
