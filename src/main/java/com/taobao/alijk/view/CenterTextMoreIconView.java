/*
 * Composite view that inflates a fixed layout into itself and exposes two hooks on it: the
 * centered text and a click listener. The container and the text view are bound once in the
 * constructor, so both setters can be called any time after construction.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

public class CenterTextMoreIconView extends FrameLayout{

    private RelativeLayout layoutContainer;
    private TextView centerText;

    private Context context;

    public CenterTextMoreIconView(Context context) {
        this(context, null);
    }

    public CenterTextMoreIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTextMoreIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_text_center_more_icon, this);
        layoutContainer = (RelativeLayout)findViewById(TemplateResources.ViewIds.selvodor_text_center_more_icon_layout);
        centerText = (TextView)findViewById(TemplateResources.ViewIds.selvodor_center_text);

    }

    public void setCenterText(String textString) {
        centerText.setText(textString);
    }

    /**
     * The listener is attached to the inner RelativeLayout from the inflated layout, not to this
     * FrameLayout itself.
     */
    public void setLayoutClickListener(OnClickListener onClickListener){
        layoutContainer.setOnClickListener(onClickListener);
    }
}
