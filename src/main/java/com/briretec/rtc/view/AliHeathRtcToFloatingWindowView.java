/*
 * A button view that posts a floating-window request through RtcEventPoster when tapped anywhere
 * on its area. It inflates its own button layout as its only content and listens for clicks on
 * itself, so no child needs its own listener.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.client.res.R;
import com.briretec.rtc.common.RtcEventPoster;

public class AliHeathRtcToFloatingWindowView extends FrameLayout implements View.OnClickListener {
    private Context context;

    public AliHeathRtcToFloatingWindowView(Context context) {
        this(context, null);
    }

    public AliHeathRtcToFloatingWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliHeathRtcToFloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The inflated layout is attached directly to this FrameLayout.
        inflate(getContext(), R.layout.briretec_rtc_change_to_floating_window_btn, this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        RtcEventPoster.postFloatingWindow();
    }
}
