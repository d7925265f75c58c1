/*
 * Makes ClickableSpans in a TextView respond to taps. Each touch is mapped to a character offset,
 * a span at that offset claims the down event, and the span fires on up if the press lasted 500 ms
 * or less.
 */
package com.briretec.dinamicX.horizon;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class RichTextTouchListener implements View.OnTouchListener {

    final RichTextWidget owner;

    // 按下事件的时间
    long downTime;

    RichTextTouchListener(RichTextWidget richTextWidget) {
        this.owner = richTextWidget;
        this.downTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            // Converts the touch point into layout coordinates by subtracting the total padding
            // and adding the scroll; for example, x 120 with left padding 20 and scrollX 0 becomes
            // 100.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            // The line is chosen by y, then the character offset within that line by x.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] spans = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Claiming the down event is what lets the matching up event reach this
                    // listener.
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    // 当收到点击事件的时候，如果有点击事件，触发点击事件，否则忽略
                    if (System.currentTimeMillis() - downTime > 500L) {
                        return false;
                    }
                    spans[0].onClick(textView);
                    return true;
                }
            }
        }
        // Returning false leaves touches outside spans, moves and cancels to the TextView.
        return false;
    }
}
