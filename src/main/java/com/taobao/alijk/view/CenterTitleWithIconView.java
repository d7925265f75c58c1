/*
 * Composite title bar that inflates a fixed layout holding a title text, a URL image icon and a
 * bottom divider, and lets callers set the text, its size, the icon and the visibility of icon and
 * divider. The child views are looked up once in the constructor, where this view also registers
 * itself as the click listener of the title container.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class CenterTitleWithIconView extends FrameLayout implements View.OnClickListener {
    private RelativeLayout titleLayout;
    private TextView titleText;
    private JKUrlImageView titleIcon;
    private View bottomDivider;
    private Context context;

    public CenterTitleWithIconView(Context context) {
        this(context, null);
    }

    public CenterTitleWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTitleWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_center_title_green_icon_circle_layout, this);
        titleLayout = (RelativeLayout)findViewById(TemplateResources.ViewIds.selvodor_title);
        titleLayout.setOnClickListener(this);

        titleText = (TextView)findViewById(TemplateResources.ViewIds.selvodor_title_text);
        titleIcon = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_title_icon_img);
        bottomDivider = (View)findViewById(TemplateResources.ViewIds.bottom_divider);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE;
     * setBottomDividerVisible takes the same values.
     */
    public void setTitleIconVisible(int visiblie){
        titleIcon.setVisibility(visiblie);
    }

    public void setIconImage(int resId){
        titleIcon.setImageResource(resId);
    }

    /**
     * Only the text changes here; the size from the layout or from an earlier call stays.
     */
    public void setBigTitleText(String title){
        titleText.setText(title);
    }

    /**
     * The size is read as dp via COMPLEX_UNIT_DIP, so 16 renders as 16 dp scaled by screen
     * density.
     */
    public void setTitleText(String title,int textSize){
        titleText.setText(title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }

    public void setBottomDividerVisible(int visibility){
        bottomDivider.setVisibility(visibility);
    }


    /**
     * Same as setTitleText with a fixed size of 18 dp.
     */
    public void setAsSmallTitle(String title) {
        titleText.setText(title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==TemplateResources.ViewIds.selvodor_title){
        }
    }
}
