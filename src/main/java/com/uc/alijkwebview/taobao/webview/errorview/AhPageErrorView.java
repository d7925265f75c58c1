/*
 * Lays out two centred text lines vertically, and a tap anywhere on the view calls the reload
 * listener if one is set.
 */
package com.uc.alijkwebview.taobao.webview.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page a web view shows when loading failed: a title, a description and a tap target that
 * reloads.
 */
public class AhPageErrorView extends LinearLayout {

    /**
     * Called on a tap on the error view; it is set with setOnRefreshClickListener.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * line1 and line2 are added in this order, so line1 sits above line2.
     */
    private final TextView line1;
    private final TextView line2;
    private OnReloadListener reloadListener;

    public AhPageErrorView(Context context) {
        this(context, null);
    }

    public AhPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        line1 = new TextView(context);
        line1.setGravity(Gravity.CENTER);
        line2 = new TextView(context);
        line2.setGravity(Gravity.CENTER);
        addView(line1);
        addView(line2);
        // The click listener sits on the whole view rather than a child, so any tap reloads.
        // reloadListener is read at tap time, so it can be set or replaced after construction, and
        // a tap before one is set does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    public void setmAhTextLine1(String text) {
        line1.setText(text);
    }

    public void setmAhTextLine2(String text) {
        line2.setText(text);
    }

    /**
     * Passing null turns the tap into a no-op.
     */
    public void setOnRefreshClickListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }
}
