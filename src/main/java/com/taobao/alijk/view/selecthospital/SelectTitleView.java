/*
 * Inflates a title bar layout into this LinearLayout. Its container, title text and icon stay in
 * public fields for callers, and setSelect replaces the title text. The container is registered
 * for clicks and routed to onClick.
 */
package com.taobao.alijk.view.selecthospital;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

public class SelectTitleView extends LinearLayout implements View.OnClickListener{

    /** Context */
    public Context context;
    // 标题布局
    public LinearLayout layout;
    public TextView titleText;
    public ImageView titleIcon;
    
    /**
     * SelectTitleView
     * 
     * @param context
     */
    public SelectTitleView(Context context) {
        super(context);
        this.context = context;
        // initView runs in the constructor, so titleText exists before any call to setSelect.
        initView();
    }

    /**
     * select
     */
    public void setSelect(String text){
        titleText.setText(text);
    }
    /**
     * 初始化布局
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // findViewById calls search the inflated children.
        View view = inflate(context, BaseResources.LayoutIds.select_title_view, this);
        layout = (LinearLayout) view.findViewById(BaseResources.ViewIds.select_title_layout);
        titleText = (TextView) view.findViewById(BaseResources.ViewIds.select_title);
        titleIcon = (ImageView) view.findViewById(BaseResources.ViewIds.select_title_iv);
        layout.setOnClickListener(this);
    }    

    @Override
    public void onClick(View v) {
        if(v.getId() == BaseResources.ViewIds.select_title_layout ){
            
        }
    }

}
