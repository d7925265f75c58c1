/*
 * Compact hospital row that inflates its own layout and exposes the name, function text, tag group
 * and two bordered tag views as public fields for callers to fill. It looks these up by the same
 * ids as the first five fields of HospitalHeaderView, but it has no address or phone views.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

public class HospitalItemView extends FrameLayout {
    private Context context;

    public HospitalItemView(Context context) {
        this(context, null);
    }

    public HospitalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HospitalItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_hospital_item_layout, this);
        hospitalNameView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospiyal_name);
        hospitalFunctionView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospital_function);
        group3Layout = (LinearLayout)findViewById(TemplateResources.ViewIds.selvodor_group3);
        hospitalTag1View = (BorderTextView)findViewById(TemplateResources.ViewIds.hospital_tag1);
        hospitalTag2View = (BorderTextView)findViewById(TemplateResources.ViewIds.hospital_tag2);
    }

    /**
     * Assigned in initView during construction; an id missing from the layout leaves its field
     * null.
     */
    public TextView hospitalNameView;
    public TextView hospitalFunctionView;
    public LinearLayout group3Layout;
    public BorderTextView hospitalTag1View;
    public BorderTextView hospitalTag2View;

}
