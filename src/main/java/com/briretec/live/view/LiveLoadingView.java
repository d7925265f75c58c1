/*
 * A LoadingView with the live loading background. Both shorter constructors chain to the
 * three-argument one, so the background is set however the view is created.
 */
package com.briretec.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.briretec.client.live.R;
import com.briretec.media.ui.widget.LoadingView;

public class LiveLoadingView extends LoadingView {

    public LiveLoadingView(Context context) {
        this(context, null);
    }

    public LiveLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.live_loading_bg);
    }
}
