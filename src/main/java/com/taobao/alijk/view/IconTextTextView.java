/*
 * Row with an icon image, a left text and a right text inside an inflated RelativeLayout, which is
 * the clickable area. This view is the first click listener on that layout.
 * setLayoutOnClickListener replaces it, since a view keeps only one. Each setter writes straight
 * to a child view found in initView.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class IconTextTextView extends FrameLayout implements View.OnClickListener{

    private Context context;
    public IconTextTextView(Context context) {
        this(context, null);
    }

    public IconTextTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_icon_text_text, this);
        layout = (RelativeLayout)findViewById(TemplateResources.ViewIds.selvodor_selvodor_icon_text_text);
        // The listener is set right after the lookup, so a missing layout id fails here with
        // NullPointerException.
        layout.setOnClickListener(this);
        iconImage = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_icon_image);
        leftTextView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_left_text);
        rightTextView =(TextView)findViewById(TemplateResources.ViewIds.selvodor_right_text);
    }

    private RelativeLayout layout;
    private JKUrlImageView iconImage;
    private TextView leftTextView;
    private TextView rightTextView;

    public void setLeftText(String leftText) {
        this.leftTextView.setText(leftText);
    }
    public void setRightText(String rightText) {
        this.rightTextView.setText(rightText);
    }
    /**
     * Expects a drawable resource id, loaded through setImageResource rather than through a URL.
     */
    public void setIconDrawable(int drawable) {
        this.iconImage.setImageResource(drawable);
    }

    public void setLayoutOnClickListener(OnClickListener clickListener) {
        layout.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == TemplateResources.ViewIds.selvodor_selvodor_icon_text_text) {
        }
    }
}
