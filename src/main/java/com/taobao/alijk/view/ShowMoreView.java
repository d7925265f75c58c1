/*
 * Frame view that inflates a clickable row holding a text label, with a setter for the text and
 * another to replace the row's click handler.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

public class ShowMoreView  extends FrameLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout layout;
    private TextView textView;

    public ShowMoreView(Context context) {
        this(context, null);
    }
    public ShowMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with this as the root attaches the row layout directly inside this frame.
        inflate(getContext(), TemplateResources.Layout2.selvodor_show_more_layout, this);

        layout = (RelativeLayout) findViewById(TemplateResources.ViewIds.selvodor_show_more_layout);
        // The row's handler is this view until setLayoutClickListener installs a different one.
        layout.setOnClickListener(this);

        textView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_show_more_text);
    }


    public void setShowMoreText(String str) {
        textView.setText(str);
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so the current handler stays in place rather than being
        // cleared.
        if (null == listener) {
            return;
        }

        layout.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TemplateResources.ViewIds.selvodor_show_more_layout) {

        }
    }
}
