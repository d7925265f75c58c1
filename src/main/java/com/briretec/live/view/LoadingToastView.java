/*
 * Inflates a loading-toast layout as a detached view and looks up its message text view. The view
 * is exposed by getContentView rather than added to this LinearLayout.
 */
package com.briretec.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.live.R;

public class LoadingToastView extends LinearLayout {

    private boolean showing = false;
    private View contentView;
    private TextView messageText;

    public LoadingToastView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LoadingToastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root returns the layout's own root and ignores its layout params,
        // so the caller must attach the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.ah_live_loading_toast_view, null);
        messageText = contentView.findViewById(R.id.ah_loading_toast_text);
    }

    public View getContentView() {
        return contentView;
    }
}
