/*
 * Text view that shows a message and schedules its own hiding after a given delay; a listener is
 * told each time it is shown.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 延时隐藏的文本
 */
public class DelayDismissTextView extends AppCompatTextView {

    /**
     * Bound to the looper of the thread that builds the view, so the view must be created on a
     * thread with a Looper, normally the UI thread.
     */
    private Handler handler = new Handler();
    OnStateChangedListener stateListener;

    public DelayDismissTextView(Context context) {
        super(context);
    }

    public DelayDismissTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayDismissTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showTextFor(CharSequence text, int duration) {
        this.setText(text);
        this.setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onShown();
        }
        // Any pending dismiss is cancelled first, so only the latest call counts. Showing for 3000
        // ms, then again 1000 ms later for 3000 ms, keeps the text up until 4000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DismissRunnable(this), duration);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangedListener {
        void onShown();
        void onHidden();
    }
}
