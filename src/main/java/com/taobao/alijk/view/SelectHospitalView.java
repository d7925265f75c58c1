/*
 * Shows a hospital row and a city row inflated from one layout into this FrameLayout. It lets the
 * host set the address text and attach click handlers to the two rows. Every constructor chains to
 * the three-argument one, which calls initView, so the view fields are set before any setter runs.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class SelectHospitalView extends FrameLayout {
    private Context context;

    private RelativeLayout hospitalLayout;
    private LinearLayout cityLayout;

    private JKUrlImageView iconImage;
    private TextView titleText;
    private TextView addressText;

    private IconFont downArrowIcon;
    private TextView moreText;

    public SelectHospitalView(Context context) {
        this(context, null);
    }

    public SelectHospitalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectHospitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search them.
        inflate(getContext(), TemplateResources.Layout2.selvodor_select_hospital, this);

        hospitalLayout = findViewById(TemplateResources.ViewIds.selvodor_select_hospital);
        iconImage = findViewById(TemplateResources.ViewIds.icon_image);
        titleText = findViewById(TemplateResources.ViewIds.selvodor_title);
        addressText = findViewById(TemplateResources.ViewIds.selvodor_address);
        downArrowIcon = findViewById(TemplateResources.ViewIds.selvodor_down_arrow_icf);
        moreText = findViewById(TemplateResources.ViewIds.selvodor_more_text);

        cityLayout = findViewById(TemplateResources.ViewIds.selvodor_select_city_layout);
    }


    public void setAddress(String text) {
        // Replaces only the address line; the title and icon views are left as the layout defines
        // them.
        addressText.setText(text);
    }

    public void setSelectAddressClickListener(OnClickListener listener) {
        // The handler covers the whole city row, not a single child view.
        cityLayout.setOnClickListener(listener);
    }

    public void setMoreClickListener(OnClickListener listener) {
        // The "more" handler goes on the whole hospital row rather than on moreText, so a tap
        // anywhere on that row fires it.
        hospitalLayout.setOnClickListener(listener);
    }

}
