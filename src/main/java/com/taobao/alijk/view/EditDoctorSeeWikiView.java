/*
 * Doctor card: it inflates a layout with a URL-loaded image, a name and level text, a hospital
 * text and a bordered see-wiki button, and exposes a setter for each. The button starts with this
 * view as its click listener. setSeeWikiClickListener replaces that listener, since a view keeps
 * only one. Every setter dereferences a field that initView fills, and initView runs from the
 * three-argument constructor that the other two reach by chaining.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class EditDoctorSeeWikiView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private JKUrlImageView doctorImage;
    private TextView nameLevelText;
    private TextView hospitalText;
    private BorderTextView seeWikiView;

    public EditDoctorSeeWikiView(Context context) {
        this(context, null);
    }

    public EditDoctorSeeWikiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDoctorSeeWikiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // inflate attaches the layout to this FrameLayout, so the findViewById calls below search
        // its new children. An id missing from the layout leaves its field null, and the matching
        // setter then throws NullPointerException.
        inflate(getContext(), TemplateResources.Layout2.selvodor_edit_doctor_see_wiki_layout, this);
        doctorImage = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_doctor_img);
        nameLevelText = (TextView)findViewById(TemplateResources.ViewIds.selvodor_name_level);
        hospitalText = (TextView)findViewById(TemplateResources.ViewIds.selvodor_hospital);
        seeWikiView = (BorderTextView)findViewById(TemplateResources.ViewIds.selvodor_see_wiki);
        seeWikiView.setOnClickListener(this);
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage.setImageUrl(doctorImage);
    }

    public void setNameLevel(String nameLevel) {
        this.nameLevelText.setText(nameLevel);
    }
    public void setHospital(String hospital) {
        this.hospitalText.setText(hospital);
    }

    public void setSeeWikiClickListener(OnClickListener clickListener) {
        seeWikiView.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == TemplateResources.ViewIds.selvodor_textview_a) {
        }
    }
}
