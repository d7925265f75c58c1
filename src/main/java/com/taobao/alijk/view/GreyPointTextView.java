/*
 * Inflates a layout holding a URL image view and a text view into this FrameLayout and keeps
 * references to both, with every constructor chaining to the three-argument one that runs
 * initView.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class GreyPointTextView extends FrameLayout {
    private Context context;
    private JKUrlImageView grayCircleImage;
    private TextView textView;
    public GreyPointTextView(Context context) {
        this(context, null);
    }

    public GreyPointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GreyPointTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the layout to this view, so the lookups below find its children.
        inflate(getContext(), TemplateResources.Layout2.selvodor_grey_point_text_layout, this);
        grayCircleImage = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_gray_circle_img);
        textView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_text);
    }



}
