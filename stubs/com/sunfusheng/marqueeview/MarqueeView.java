// Stand-in for the MarqueeView library (not served by Maven Central): a ViewFlipper that shows one
// message at a time and moves to the next every few seconds. Subclasses make the view of a
// message (a(T)); a(List) starts it; it pauses while off the window and goes on when attached again;
// a click reports the shown position to the listener.
// Short member names are the ones the project's subclasses and callers use.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeView<T> extends ViewFlipper {
    private static final int INTERVAL = 3000;

    /** Hears a click on the shown message. */
    public interface a_2 {
        void a(int position, View view);
    }

    /** Position of the message shown. */
    protected int a;
    public a_2 listener;
    private final List<T> messages = new ArrayList<>();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (messages.size() > 1) {
                a = (a + 1) % messages.size();
                show(a);
                showNext();
                postDelayed(this, INTERVAL);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes (or reuses) the view that shows the message. */
    protected abstract View a(T message);

    /** Shows the messages from the first one. */
    public void a(List<T> list) {
        removeCallbacks(next);
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        removeAllViews();
        a = 0;
        if (messages.isEmpty()) {
            return;
        }
        show(0);
        if (messages.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    /** Replaces the messages and starts again from the first one (same as a(List)). */
    public void setMessages(List<T> list) {
        a(list);
    }

    public List<T> getMessages() {
        return messages;
    }

    public int getPosition() {
        return a;
    }

    public void setOnItemClickListener(a_2 listener) {
        this.listener = listener;
    }

    private void show(int position) {
        View view = a(messages.get(position));
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (messages.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
