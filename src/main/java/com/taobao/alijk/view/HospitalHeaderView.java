/*
 * Hospital header that inflates its layout and exposes the name, function text, tag group, two
 * bordered tags, address row, address text and phone image as public fields for callers to fill in
 * directly. The constructors chain to the three-argument form, so every field is assigned before
 * construction returns. The first five fields use the same view ids as HospitalItemView, and this
 * class adds the address and phone views.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class HospitalHeaderView extends FrameLayout {
    private Context context;

    public HospitalHeaderView(Context context) {
        this(context, null);
    }

    public HospitalHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HospitalHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The findViewById lookups below depend on this inflate having attached the layout to this
        // view first.
        inflate(getContext(), TemplateResources.Layout2.selvodor_hospital_header_layout, this);
        hospitalNameView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospiyal_name);
        hospitalFunctionView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospital_function);
        group3Layout = (LinearLayout)findViewById(TemplateResources.ViewIds.selvodor_group3);
        hospitalTag1View = (BorderTextView)findViewById(TemplateResources.ViewIds.hospital_tag1);
        hospitalTag2View = (BorderTextView)findViewById(TemplateResources.ViewIds.hospital_tag2);

        addressLayout = (LinearLayout)findViewById(TemplateResources.ViewIds.selvodor_address_layout);
        addressText = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospital_address_text);
        phoneImage = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_phone_img);
    }

    /**
     * Assigned once in initView. A field whose id is absent from the inflated layout stays null,
     * and callers writing to it would throw.
     */
    public TextView hospitalNameView;
    public TextView hospitalFunctionView;
    public LinearLayout group3Layout;
    public BorderTextView hospitalTag1View;
    public BorderTextView hospitalTag2View;
    public LinearLayout addressLayout;
    public TextView addressText;
    public JKUrlImageView phoneImage;
}
