/*
 * A FrameLayout that inflates a vertical divider layout into itself and makes itself the click
 * listener of the inner divider view. All three constructors chain to init, so this setup runs
 * once per instance.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.template.contract.ValueSupplier;

/**
 * 垂直分割线
 */
public class VerticalDividerView extends FrameLayout implements View.OnClickListener {

    private View dividerView ;
    private Context context;
    public VerticalDividerView(Context context) {
        this(context,null);
    }

    public VerticalDividerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerticalDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context) ;
    }


    public void setData(Context context, ValueSupplier valueSupplier){
    }

    private void init(Context context){
        this.context = context ;
        // Passing this as the root attaches the inflated layout as a child, so the following
        // findViewById can find the divider.
        inflate(getContext(), TemplateResources.Layout2.selvodor_vertical_divider_view,this);
        dividerView = (View) findViewById(TemplateResources.ViewIds.selvodor_template_vertical_view) ;
        // The view's own onClick receives divider clicks and compares the clicked view by id.
        dividerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == TemplateResources.ViewIds.selvodor_template_vertical_view){

        }
    }
}
